(function () {
    window.onerror = function () { return true; };
})();

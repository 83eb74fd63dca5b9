(function () {
    if (window.jsObj && window.jsObj.navigationOver) {
        window.jsObj.navigationOver();
    }
})();

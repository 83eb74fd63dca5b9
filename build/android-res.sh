#!/usr/bin/env bash
# Unpacks the support-library AARs (classes into the class output, res for aapt) and makes R and
# the resource package with Debian's aapt.
set -euo pipefail
target="$1"
android_all="$2"
base="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$target/aars" "$target/classes" "$target/generated-sources/r" "$target/empty-sourcepath"
# android-all holds @hide methods that the public SDK lacks; ContextWrapper.getMainThreadHandler()
# clashes with BaseApplication's static one. The main compile sees Context classes without it;
# the process-classes step removes these copies again, so tests run on the real ones.
python3 "$base/build/strip_hidden.py" "$android_all" "$target/classes" \
  android/content/Context:getMainThreadHandler android/content/ContextWrapper:getMainThreadHandler
# extract ZIP DIR: unpacks all but META-INF
extract() {
  python3 -c 'import sys, zipfile
z = zipfile.ZipFile(sys.argv[1])
z.extractall(sys.argv[2], [n for n in z.namelist() if not n.startswith("META-INF/")])' "$1" "$2"
}
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  dir="$target/aars/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    extract "$aar" "$dir"
    if [ -f "$dir/classes.jar" ]; then extract "$dir/classes.jar" "$target/classes"; fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" --auto-add-overlay --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" "${assets[@]}"
# the first commit's own com/syratix/carzs/Manifest.java stands for the permission class aapt writes
rm -f "$target/generated-sources/r/com/syratix/carzs/Manifest.java"

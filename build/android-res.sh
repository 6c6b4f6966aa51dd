#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources): unpacks the AARs that Maven resolved,
# puts their classes on the class paths, runs Debian's aapt over the app's res/ and the libraries' res/
# (R for the app and for every library package, and the resource APK with the assets inside) and
# writes the config that Robolectric reads to find the manifest and that APK.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
work="$target/aar/x"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_dirs=()
asset_dirs=()
packages=()
n=0
unpack() {  # $1 = path file, $2 = class output dir
  local aar dir pkg
  [ -s "$1" ] || return 0
  IFS=: read -r -a aars < "$1" || true
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    n=$((n + 1))
    dir="$work/$(printf %03d $n)-$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'assets/*' AndroidManifest.xml R.txt -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$2" >/dev/null 2>&1 || true; }
    done
    [ "$2" = "$target/classes" ] || continue
    if [ -d "$dir/res" ]; then
      fix_res "$dir/res"
      res_dirs+=(-S "$dir/res")
    fi
    [ -d "$dir/assets" ] && asset_dirs+=(-A "$dir/assets")
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
}

# Equivalent rewrites of library res that aapt v1 needs (aapt2 takes them as they are)
fix_res() {
  local res=$1
  find "$res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"/>#<attr name="\1"/>#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"/>#<attr name="\1"/>#g' \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
  local ids
  ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$res" 2>/dev/null | sed 's#@+id/##' | sort -u || true)
  if [ -n "$ids" ]; then
    mkdir -p "$res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      for id in $ids; do echo "  <item type=\"id\" name=\"$id\"/>"; done
      echo '</resources>'; } > "$res/values/aapt1-ids.xml"
  fi
}

unpack "$target/aar/main.path" "$target/classes"
unpack "$target/aar/test.path" "$target/test-classes"

# aapt v1 refuses asset names that are not ASCII (the rhythm patterns have Chinese names): it gets
# the others, and the rest are added to the APK after it.
app_assets=()
if [ -d "$base/src/main/assets" ]; then
  rm -rf "$target/assets-ascii"
  cp -r "$base/src/main/assets" "$target/assets-ascii"
  find "$target/assets-ascii" -type f | LC_ALL=C grep -P '[^\x00-\x7F]' | tr '\n' '\0' | xargs -0 -r rm -f || true
  app_assets=(-A "$target/assets-ascii")
fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_dirs[@]}" \
  "${app_assets[@]}" "${asset_dirs[@]}" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$target/resources.ap_"
python3 - "$base/src/main/assets" "$target/resources.ap_" <<'PY'
import os, sys, zipfile
root, apk = sys.argv[1], sys.argv[2]
with zipfile.ZipFile(apk, "a") as z:
    for d, _, files in os.walk(root):
        for f in files:
            path = os.path.join(d, f)
            name = "assets/" + os.path.relpath(path, root)
            if not name.isascii():
                z.write(path, name)
PY

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.welvenix.main
CONF

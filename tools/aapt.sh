#!/usr/bin/env bash
# Build step (run by pom.xml before compiling): unpacks the AARs' classes onto the class path and
# runs aapt on the app's resources together with the AARs' resources, writing R for every package
# whose R the code uses and the resource package that Robolectric reads.
set -euo pipefail
target=$1
framework=$2
aars=$target/aars
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-aar-classes/com/android/tools" "$target/aar-res" "$gen"

# The R packages of the app's own code (com.wellatro.news is the main one); packages that have
# their own R.java in the sources are not listed.
app_packages="com.wellatro.ad com.wellatro.account com.wellatro.account.api com.wellatro.chameleon
com.wellatro.common com.wellatro.commonutil com.wellatro.commoncomponent com.wellatro.core
com.wellatro.customwidgets com.wellatro.local.widget com.wellatro.news.common com.wellatro.news.image
com.wellatro.news.share com.wellatro.nightmode com.wellatro.refreshcomponent com.wellatro.terra
com.wellatro.video com.chaozh.iReaderFree"

res_args=(-S src/main/res)
packages=""
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  out=$target/aar-res/$name
  if [ ! -d "$out" ]; then
    mkdir -p "$out"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$out" 2>/dev/null || true
    # androidx.test (Robolectric's) goes on the test class path only
    case "$name" in androidx.*) dest=$target/test-aar-classes ;; *) dest=$target/classes ;; esac
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$dest" || [ $? -eq 11 ]; fi
    done
  fi
  case "$name" in androidx.*) continue ;; esac
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    res_args+=(-S "$out/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
for p in $app_packages; do packages="$packages:$p"; done

rm -rf "$gen" && mkdir -p "$gen"
# Robolectric reads the assets from the resource package, so they go into it too.
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$framework" -J "$gen" \
  --custom-package com.wellatro.news --extra-packages "${packages#:}" \
  -F "$target/resources.ap_"
# aapt writes a Manifest class for the manifest's permissions; the sources have their own.
find "$gen" -name Manifest.java -delete

base=$(pwd)
cat > "$target/test-aar-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.wellatro.news
PROPS

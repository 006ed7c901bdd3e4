#!/usr/bin/env bash
# Puts the classes of every unpacked AAR into target/classes (on the compile and test class paths),
# then packages src/main/res together with the res/ of those AARs using Debian's aapt (v1): writes
# R.java for com.ex.videosdk, for each library package and for com.lt.widget (the resource package
# of the com.lt stand-in; the R classes of com.prinovo.eshop and com.lorvario.common are the given
# R.java files, pinned by res/values/public.xml), the resource APK with the assets (the web bundle),
# and the test_config.properties from which Robolectric loads resources, manifest and assets.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/aapt
rm -rf "$gen" && mkdir -p "$gen"
# What aapt v1, with the API 29 framework, can't read in newer AndroidX and Material res, written in
# a form it reads (each AAR is unpacked afresh by a clean build):
aapt_v1_compat() {
  # folders for API 30 and up: the framework it links against has none of their resources
  find "$1" -maxdepth 1 -type d -regex '.*-v3[0-9]+' -exec rm -rf {} +
  find "$1" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|<attr format="[^"]*" name="(android:[^"]+)"\s*/>|<attr name="\1"/>|g' \
    -e 's|<dimen name="([^"]+)">([0-9.]+%p?)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|g'
  # an @id/ that a layout names before it declares it
  find "$1" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's|"@id/|"@+id/|g'
}
res=() pkgs=()
mkdir -p "$target/classes"
for aar in "$target"/aar/*.aar; do
  d=${aar%.aar}/
  [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "$aar")
  for jar in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar" && rm -rf META-INF/MANIFEST.MF)
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  aapt_v1_compat "$d/res"
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
# The local web bundle: src/main/web zipped into the asset dist.zip, with index.html at its top.
rm -rf "$target/assets" && mkdir -p "$target/assets"
(cd "$base/src/main/web" && jar cfM "$target/assets/dist.zip" .)
assets=(-A "$target/assets")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" \
  --custom-package com.ex.videosdk --extra-packages "$(IFS=:; echo "${pkgs[*]}"):com.lt.widget"
conf=$target/test-classes/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<CONF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
android_custom_package=com.prinovo.eshop
CONF

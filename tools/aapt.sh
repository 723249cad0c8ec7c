#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR that Maven copied to target/aars and
# target/test-aars, builds R for the app and every library package with Debian's aapt, packs the
# resources, and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
for aar in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
    dir="${aar%.aar}"
    [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
done

res_args=(-S src/main/res)
for res in "$target"/aars/*/res; do
    [ -d "$res" ] && res_args+=(-S "$res")
done
# androidx.core keeps its own R in src/main/java, so aapt makes none for it.
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target"/aars/*/AndroidManifest.xml \
    | grep -vx androidx.core | sort -u | paste -sd: -)

mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --no-crunch --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res_args[@]}" -A src/main/assets \
    --extra-packages "$packages" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.quanevel.directsales
EOF

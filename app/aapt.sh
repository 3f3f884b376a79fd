#!/usr/bin/env bash
# Makes R.java for the app's package and every AAR's package with Debian's aapt (app res first,
# then each AAR's res), the linked resources.ap_, and Robolectric's test_config.properties.
# Arguments: the app's src/main, the folder of unpacked AARs, the module's target folder.
set -euo pipefail
main=$1 aars=$2 target=$3
res_args=(-S "$main/res") packages=()
for dir in "$aars"/*/; do
  [[ -d $dir/res ]] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=com.telmenex.lordsmobileshieldreminder
PROPS

#!/usr/bin/env bash
# Build step (generate-sources): opens the AARs that Maven copied to target/aars, puts their classes
# on the class path (the test-only androidx ones on the test class path), makes R with aapt from the
# app's and the AARs' resources, and tells Robolectric where the manifest and resources are.
set -eu
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/assets"
res=() packages=()
for aar in $(cd "$t/aars" && find . -name '*.aar' | sort); do
    dir=$t/aar/${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$t/aars/$aar" -d "$dir"
    case $aar in ./androidx/*) classes=$t/test-classes ;; *) classes=$t/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$t/assets
android_custom_package=com.calrovia
EOF

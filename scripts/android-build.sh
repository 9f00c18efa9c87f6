#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the class path
# (test-only AARs into target/test-classes), and runs Debian's aapt to make R and resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
target=$base/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar"

res_dirs=()
packages=()
for aar in "$target"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    out=$target/test-classes
    [ -f "$target/aars/main/$name.aar" ] && out=$target/classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out" -x 'META-INF/*'
    done
    [ "$out" = "$target/classes" ] || continue
    [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_dirs[@]}" \
    -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    ${extra:+--extra-packages "$extra"} \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
EOF

#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks each aar dependency (copied to target/aars) and its
# classes into target/classes, then builds R.java and the resource apk with Debian's aapt.
set -eu
cd "$(dirname "$0")"
gen=target/generated-sources/r
rm -rf target/aar "$gen"
mkdir -p "$gen" target/aar target/classes
res=(-S src/main/res)
extra=()
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay "${res[@]}" --extra-packages "$(IFS=:; echo "${extra[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -M src/main/AndroidManifest.xml \
    -J "$gen" -F target/resources.ap_

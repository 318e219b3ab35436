#!/usr/bin/env bash
# Unpacks the AARs given (':'-joined paths), puts their classes in target/classes and links the
# app's resources with theirs: target/app.apk (for Robolectric) and R in target/generated-sources/r.
set -e
gen=target/generated-sources/r
rm -rf target/aar "$gen" && mkdir -p target/aar "$gen" target/classes
res=() packages=() n=0
for aar in ${1//:/ }; do
    dir=target/aar/$((n += 1))
    unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -F target/app.apk -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -S src/main/res "${res[@]}"
javac --release 8 -d target/classes $(find "$gen" -name R.java)

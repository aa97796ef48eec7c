#!/usr/bin/env bash
# Unpacks the AARs' classes into target/classes; makes R for the app and each AAR, and target/app.apk.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes r
res=() packages=()
for aar in dependency/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
# The old aapt takes no <id name="x"/> shorthand.
grep -rl '<id name=' dependency --include='*.xml' | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
aapt package -f -m --auto-add-overlay -J r -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F app.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
javac -d classes $(find r -name R.java)

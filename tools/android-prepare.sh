#!/usr/bin/env bash
# Runs inside `mvn` (generate-sources): jetifies the AARs that still use the old support library,
# unpacks every AAR's classes onto the class path (target/classes, test-only ones into
# target/test-classes), and runs Debian's aapt to make R (app and library packages) and the
# resources apk that Robolectric reads.
set -euo pipefail
jetifier_cp="${1:-}"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar/exploded $T/aar/jars $T/aar/jetified $T/classes $T/test-classes $T/generated-sources/r

# 1. Jetify third-party AARs whose bytecode refers to android.support.*
for aar in $T/aar/main/*.aar; do
    name=$(basename "$aar")
    case "$name" in androidx.*) continue;; esac
    out=$T/aar/jetified/$name
    [ "$out" -nt "$aar" ] && continue
    unzip -p "$aar" classes.jar > $T/aar/classes.tmp 2>/dev/null || true
    if [ "$(unzip -p $T/aar/classes.tmp 2>/dev/null | grep -ac 'android/support/')" != 0 ]; then
        java -cp "$jetifier_cp" tools/Jetify.java "$aar" "$out"
    else
        cp "$aar" "$out"
    fi
done

# 2. Explode the AARs; put their jars on the class path
explode() { # aar, classes dir
    local aar=$1 dest=$2 name dir
    name=$(basename "$aar" .aar)
    dir=$T/aar/exploded/$name
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # aapt v1 knows only <item type="id" name="x"/>
        if [ -d "$dir/res/values" ]; then
            sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$dir"/res/values/*.xml
        fi
        touch "$dir/.done"
    fi
    if [ ! -f "$dest/.aar-$name" ]; then
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] || continue
            unzip -q -o "$jar" -d "$dest" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || true
            cp "$jar" "$T/aar/jars/$name-$(basename "$jar")"
        done
        touch "$dest/.aar-$name"
    fi
}
for aar in $T/aar/main/*.aar; do
    name=$(basename "$aar")
    case "$name" in androidx.*) explode "$aar" $T/classes;; *) explode "$T/aar/jetified/$name" $T/classes;; esac
done
for aar in $T/aar/test/*.aar; do explode "$aar" $T/test-classes; done

# 3. aapt: R for the app and every library package that has resources
res_args=(-S src/main/res) pkgs=()
for aar in $T/aar/main/*.aar; do
    dir=$T/aar/exploded/$(basename "$aar" .aar)
    [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] || continue
    res_args+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
    -I "$FRAMEWORK" --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_

#!/usr/bin/env bash
# Quick compile check while the tree is incomplete (safe to run concurrently): aapt over all
# resources, then javac over every source into a temp dir. Prints aapt's and javac's errors.
cd "$(dirname "$0")/.." || exit 2
T=$(mktemp -d /tmp/check.XXXXXX); trap 'rm -rf $T' EXIT
mkdir -p $T/r $T/out target/check-r-last
res_args=(-S src/main/res) pkgs=()
for d in target/aar/exploded/*/; do
    case "$d" in *androidx.test*|*espresso*) continue;; esac
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
    res_args+=(-S "$d/res"); pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
if aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -J $T/r 2>$T/aapt.err; then
    echo "aapt: OK"; (flock 9; rm -rf target/check-r-last/*; cp -r $T/r/. target/check-r-last/) 9>target/check.lock
else
    echo "aapt: FAILED (javac uses the last good R)"; grep -v '^$' $T/aapt.err | head -40
fi
cp_=$(cat target/check-cp.txt):$(ls target/aar/jars/*.jar | tr '\n' ':')
find src/main/java stubs/libs target/check-r-last -name '*.java' > $T/files
[ "$1" = "--test" ] && { find src/test/java stubs/backend/java -name '*.java' >> $T/files 2>/dev/null; }
rel="--release 8"; [ "$1" = "--test" ] && rel=""
javac $rel -nowarn -Xmaxerrs 5000 -encoding UTF-8 -proc:none -d $T/out -cp "$cp_" @$T/files 2>&1 | grep -v '^Note:' | sed "s#^$PWD/##"
echo "javac done"

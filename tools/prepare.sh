#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for, run by the pom in generate-sources:
# puts the AARs' classes on the class path, makes R and target/resources.ap_ with Debian's aapt,
# writes BuildConfig from the manifest, generates the usage-log messages with protoc, and compiles
# the compile-time-only platform class of stubs/api19. $1 is the android-all jar.
set -euo pipefail
ANDROID_JAR=$1
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/app
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$GEN"

res_args=()
packages=()
unpack() { # $1 = aar, $2 = class folder
    local dir=$T/aar/$(basename "$1" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$1" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
    fi
    if [ "$2" = "$T/classes" ] && { [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] || [ -s "$dir/R.txt" ]; }; then
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}
for aar in "$T"/aars/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aars/test/*.aar; do
    [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK" \
    -S src/main/res "${res_args[@]}" -A src/main/assets \
    --extra-packages "$extra" -J "$GEN" -F "$T/resources.ap_"

attr() { sed -n "s/.*android:$1=\"\([^\"]*\)\".*/\1/p" "$MANIFEST" | head -n 1; }
package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n 1)
mkdir -p "$GEN/${package//.//}"
cat > "$GEN/${package//.//}/BuildConfig.java" <<JAVA
package $package;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "$package";
    public static final int VERSION_CODE = $(attr versionCode);
    public static final String VERSION_NAME = "$(attr versionName)";
}
JAVA

# The first commit holds some of the generated files; those copies are the ones built.
rm -rf "$T/proto"
mkdir -p "$T/proto"
protoc -I src/main/proto --java_out="$T/proto" src/main/proto/ngpb.proto
(cd "$T/proto" && find . -name '*.java') | while read -r file; do
    if [ ! -f "src/main/java/$file" ]; then
        mkdir -p "$GEN/$(dirname "$file")"
        cp "$T/proto/$file" "$GEN/$file"
    fi
done

mkdir -p "$T/api19"
javac -nowarn -d "$T/api19" -cp "$ANDROID_JAR" $(find stubs/api19 -name '*.java')

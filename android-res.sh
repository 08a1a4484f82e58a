#!/usr/bin/env bash
# Android part of the Maven build, run by exec-maven-plugin in phase generate-sources,
# after maven-dependency-plugin has copied every AAR dependency:
#   target/aar/main/*.aar  AARs the app needs (compile/runtime scope)
#   target/aar/test/*.aar  AARs only the tests need (e.g. androidx.test:monitor)
# It
#   1. unzips each AAR into target/aar/<main|test>/<name>/ and its classes.jar (and
#      libs/*.jar) into target/classes or target/test-classes, so that javac and
#      surefire see them;
#   2. compiles src/main/res together with every AAR's res/ with aapt (v1) into
#      target/resources.ap_ and writes R.java for the app and for each AAR's
#      package (--extra-packages) into target/generated-sources/r;
#   3. writes com/android/tools/test_config.properties for Robolectric.
# Needs Debian's packages aapt, android-framework-res and unzip.
set -euo pipefail

basedir=${1:?basedir}
target=${2:?build directory}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$basedir/src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

classes=$target/classes
test_classes=$target/test-classes
gen=$target/generated-sources/r
mkdir -p "$classes" "$test_classes"
rm -rf "$gen" && mkdir -p "$gen"

# 1. classes of the AARs
unpack_jars() { # aar-dir dest
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
  done
}
res_args=()
packages=()
for aar in "$target"/aar/main/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
  unpack_jars "$dir" "$classes"
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$target"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
  unpack_jars "$dir" "$test_classes"
done

# 2. resources: the app's res/ first (highest priority), then the libraries'
#    (--extra-packages: one R class per library package, with the app's ids)
opt_args=()
if [ ${#packages[@]} -gt 0 ]; then
  opt_args+=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi
aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  -S "$basedir/src/main/res" "${res_args[@]}" \
  -I "$framework" \
  -J "$gen" \
  -F "$target/resources.ap_" \
  "${opt_args[@]}"

# 3. tell Robolectric where the compiled resources are
app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
mkdir -p "$test_classes/com/android/tools"
cat > "$test_classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS

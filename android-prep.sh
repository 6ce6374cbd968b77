#!/usr/bin/env bash
# Android glue for a plain Maven build; run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin has copied every AAR (transitive, all scopes) to target/aars.
#  1. unpacks each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes,
#     so javac and surefire see the library classes (Maven itself puts no AAR on a class path);
#  2. runs aapt (v1) over the app's res + every library's res: R.java for the app package and for every
#     library package that has resources (library code reads its own R), plus the binary resources.ap_;
#  3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
# Needs: aapt, /usr/share/android-framework-res/framework-res.apk (apt-get install -y aapt android-framework-res)
set -euo pipefail
cd "$(dirname "$0")"
BASE="$PWD"
T="$BASE/target"
APP_PACKAGE=com.valdador
MANIFEST="$BASE/src/main/AndroidManifest.xml"
FRAMEWORK_RES="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"

command -v aapt >/dev/null || { echo "android-prep: aapt not found; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing; run: apt-get install -y android-framework-res" >&2; exit 1; }

unzip_to() { # zip-file dest-dir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then
    unzip -qo "$1" -d "$2"
  else
    (cd "$2" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" xf "$1")
  fi
}

rm -rf "$T/aar"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_args=(-S "$BASE/src/main/res")
packages=()
for aar in "$T"/aars/*.aar; do
  dir="$T/aar/$(basename "$aar" .aar)"
  unzip_to "$aar" "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip_to "$jar" "$T/classes"; fi
  done
  if [ -d "$dir/res" ]; then
    # aapt2-only syntax that aapt v1 rejects: <id name=".."/> (lifecycle, savedstate) and a format on
    # an android: attr reused in a declare-styleable (constraintlayout 2.x)
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    res_args+=(-S "$dir/res")
  fi
  # a library whose R.txt lists resources reads its own R class: generate one for its package
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then packages+=("$pkg"); fi
  fi
done

# aapt v1 rejects a forward @id/x reference (aapt2 accepts it; material's layouts have some):
# declare every id the libraries' R.txt files list, in one generated values file
mkdir -p "$T/aar/_ids/res/values"
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  cat "$T"/aar/*/R.txt 2>/dev/null | awk '$2 == "id" { print "<item type=\"id\" name=\"" $3 "\"/>" }' | sort -u
  echo '</resources>'; } > "$T/aar/_ids/res/values/ids.xml"
res_args+=(-S "$T/aar/_ids/res")

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets_args=()
if [ -d "$BASE/src/main/assets" ]; then assets_args=(-A "$BASE/src/main/assets"); fi

aapt_cmd=(aapt package -f -m --auto-add-overlay
  -M "$MANIFEST" "${res_args[@]}" "${assets_args[@]}"
  -I "$FRAMEWORK_RES"
  -J "$T/aar/_r" --custom-package "$APP_PACKAGE" --extra-packages "$extra"
  -F "$T/resources.ap_")
mkdir -p "$T/aar/_r"
"${aapt_cmd[@]}" || { echo "android-prep: failed: ${aapt_cmd[*]}" >&2; exit 1; }

# copy R.java files only when changed, so the compiler's stale-source check can skip them next time
(cd "$T/aar/_r" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$T/aar/_r/$f" "$T/generated-sources/r/$f"; then
    mkdir -p "$(dirname "$T/generated-sources/r/$f")"
    cp "$T/aar/_r/$f" "$T/generated-sources/r/$f"
  fi
done
(cd "$T/generated-sources/r" && find . -name R.java) | while read -r f; do
  if [ ! -f "$T/aar/_r/$f" ]; then rm -f "$T/generated-sources/r/$f"; fi
done

# Robolectric (binary resources mode) reads this from the test class path; 4.18.1 uses these three keys
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "android-prep: $(ls "$T"/aars/*.aar | wc -l) AARs, R.java for $APP_PACKAGE + ${#packages[@]} library packages, $T/resources.ap_"

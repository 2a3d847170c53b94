#!/bin/bash
# Unpacks the AARs that the pom copied into target/aars, puts their classes on the class path
# (target/classes, or target/test-classes for the test-only ones), and links the app's resources
# with theirs through Debian's aapt: R.java for the app and for every library package, and
# target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
BASE=$PWD
T=$BASE/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$T/aar-ids/values" "$T/generated-sources/r"

unpack() { # $1 = aar file, $2 = where its classes go
	local name dir
	name=$(basename "$1" .aar)
	dir=$T/aar/$name
	[ -f "$dir/.done" ] && return 0
	rm -rf "$dir"; mkdir -p "$dir"
	unzip -q -o "$1" -d "$dir"
	for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
		[ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*' 'module-info.class'
	done
	# aapt 1 does not read what newer AARs write in their values files
	if [ -d "$dir/res" ]; then
		find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
			s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
			s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;
			s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
			s{<attr name="(android:[^"]+)" format="[^"]*"}{<attr name="$1"}g;'
	fi
	touch "$dir/.done"
}

for aar in "$T"/aars/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aars/test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$T/test-classes"; done

# every id of the libraries, declared once, as aapt 1 wants an id declared before a layout uses it
RES_ARGS=()
PACKAGES=()
{
	echo '<?xml version="1.0" encoding="utf-8"?>'
	echo '<resources>'
	cat "$T"/aar/*/R.txt 2>/dev/null | awk '$2=="id"{print $3}' | sort -u | sed 's|.*|  <item type="id" name="&"/>|'
	echo '</resources>'
} > "$T/aar-ids/values/ids.xml"
for aar in "$T"/aars/main/*.aar; do
	dir=$T/aar/$(basename "$aar" .aar)
	[ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES_ARGS+=(-S "$dir/res")
	if [ -s "$dir/R.txt" ]; then
		PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
	fi
done
# R packages that the code names beside the app's own
PACKAGES+=(androidx.databinding.library androidx.databinding.library.baseAdapters)
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
	-M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
	-S src/main/res -S "$T/aar-ids" "${RES_ARGS[@]}" "${ASSETS[@]}" \
	--extra-packages "$EXTRA" \
	-J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=air.gamediesel.rasgir
EOF

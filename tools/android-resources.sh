#!/bin/bash
# Run by Maven (generate-sources) in target/: unpacks the AARs that dependency:copy-dependencies put
# in aar/main and aar/test, puts their classes on the class paths, has Debian's aapt make R for the
# app and for every AAR with resources, and tells Robolectric where the manifest and resources are.
# Arguments: the project's folder, aapt's framework-res.apk.
set -e
base=$1
rm -rf unpacked generated-sources/r
mkdir -p unpacked/main unpacked/test classes test-classes/com/android/tools generated-sources/r
for kind in main test; do
    [ $kind = main ] && classes=classes || classes=test-classes
    for aar in aar/$kind/*.aar; do
        dir=unpacked/$kind/$(basename $aar .aar)
        unzip -qo $aar -d $dir
        for jar in $dir/classes.jar $dir/libs/*.jar; do
            [ ! -f $jar ] || unzip -qo $jar -x 'META-INF/*' -d $classes
        done
    done
done
res=(); packages=()
for dir in unpacked/main/*; do
    [ -d $dir/res/values ] || continue
    res+=(-S $dir/res)
    packages+=($(grep -o 'package="[^"]*' $dir/AndroidManifest.xml | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -M $base/src/main/AndroidManifest.xml -I $2 -S $base/src/main/res "${res[@]}" \
    --extra-packages $(IFS=:; echo "${packages[*]}") -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.lorbera.teernews\n' \
    $base/src/main/AndroidManifest.xml $PWD/resources.ap_ > test-classes/com/android/tools/test_config.properties

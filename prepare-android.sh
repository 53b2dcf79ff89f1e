#!/usr/bin/env bash
# Run by Maven in target/: unpacks the AARs' classes (Maven puts no AAR on a class path), makes R and the
# resource APK with aapt, and the TLS key of the GitHub API stand-in (stubs/).
set -e
res=
for kind in main test; do
	out=classes
	[ $kind = main ] || out=test-classes
	mkdir -p $out
	for a in aar/$kind/*.aar; do
		d=aar/$kind/$(basename $a .aar)
		unzip -qo $a -d $d
		for j in $d/classes.jar $d/libs/*.jar; do
			if [ -f $j ]; then unzip -qo $j -d $out -x 'META-INF/*'; fi
		done
		if [ -d $d/res ]; then res="$res -S $d/res"; fi
	done
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -J generated-sources/r -M ../src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
	--extra-packages android.support.v7.appcompat:android.support.compat:android.support.v7.recyclerview:android.support.v7.cardview:android.support.coordinatorlayout \
	-F resources.ap_
[ -f stub.jks ] || keytool -genkeypair -keystore stub.jks -storepass stubpass -alias stub -keyalg RSA -validity 3650 \
	-dname CN=api.github.com -ext SAN=dns:api.github.com,dns:avatars.githubusercontent.com

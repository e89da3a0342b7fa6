#!/bin/sh
# Builds build/simple_quiver.jar against the CLASSPATH given: Minecraft 1.20.1 in intermediary names,
# Fabric Loader and Mixin.
set -e
rm -rf build
mkdir -p build/classes
javac -proc:none -d build/classes $(find src/main/java -name '*.java')
cp -r src/main/resources/. build/classes/
jar cf build/simple_quiver.jar -C build/classes .

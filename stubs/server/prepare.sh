#!/usr/bin/env bash
# Compiles the stand-in server into target/server and makes a certificate for every host in
# stubs/server/hosts (keystore.p12 for the server, truststore.p12 for the app's JVM), again
# whenever the hosts file changes.
set -euo pipefail
cd "$(dirname "$0")/../.."
out=target/server
mkdir -p $out
javac -nowarn -encoding UTF-8 -cp "${1:-}" -d $out stubs/server/*.java
sed "s/^127\.0\.0\.1 /${2:-127.0.0.1} /" stubs/server/hosts > $out/hosts
if [ ! -f $out/truststore.p12 ] || [ stubs/server/hosts -nt $out/truststore.p12 ]; then
  rm -f $out/keystore.p12 $out/truststore.p12
  san=$(grep -v '^#' stubs/server/hosts | tr ' ' '\n' | grep -v '^127\.' | grep . | sed 's/^/dns:/' | paste -sd, -)
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "SAN=$san,ip:127.0.0.1" -keystore $out/keystore.p12 -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -alias stub -keystore $out/keystore.p12 -storepass changeit -file $out/stub.cer
  keytool -importcert -noprompt -alias stub -file $out/stub.cer -keystore $out/truststore.p12 \
    -storetype PKCS12 -storepass changeit
fi

#!/usr/bin/env bash
# Inicia o PDV no diretorio do projeto, com os substitutos de stubs/.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -cp "target/classes:$(cat target/classpath.txt)" vendas.Interface_Vendas "$@"

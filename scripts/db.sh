#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when missing, starts it, and creates the database
# "backend", the tests' database "backend_test", their user backend/backend and the tables of
# src/main/resources/schema.sql in both.
# Run as root from anywhere.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v mariadbd >/dev/null && ! command -v mysqld >/dev/null; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mysqladmin ping >/dev/null 2>&1; then
  service mariadb start
fi
mysql <<SQL
CREATE DATABASE IF NOT EXISTS backend;
CREATE DATABASE IF NOT EXISTS backend_test;
CREATE USER IF NOT EXISTS 'backend'@'localhost' IDENTIFIED BY 'backend';
CREATE USER IF NOT EXISTS 'backend'@'127.0.0.1' IDENTIFIED BY 'backend';
GRANT ALL ON \`backend%\`.* TO 'backend'@'localhost';
GRANT ALL ON \`backend%\`.* TO 'backend'@'127.0.0.1';
SQL
mysql backend < src/main/resources/schema.sql
mysql backend_test < src/main/resources/schema.sql

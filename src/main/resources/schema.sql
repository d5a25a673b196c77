-- Tables that AuthorSup and Profiles read and write (MariaDB / MySQL).

CREATE TABLE IF NOT EXISTS author (
  id VARCHAR(255) PRIMARY KEY,
  authorAccount VARCHAR(255),
  author VARCHAR(255),
  socialItemId VARCHAR(255),
  name VARCHAR(255),
  firstName VARCHAR(255),
  middleName VARCHAR(255),
  lastName VARCHAR(255),
  email VARCHAR(255),
  relevancy VARCHAR(32),
  influenceScore VARCHAR(32),
  spamScore VARCHAR(32),
  enterpriseScore VARCHAR(32),
  personId VARCHAR(255),
  tenantId VARCHAR(255),
  gender INT
);

-- One account per author and service type.
CREATE TABLE IF NOT EXISTS authoraccounts (
  id VARCHAR(255) NOT NULL,
  type VARCHAR(64) NOT NULL,
  user VARCHAR(255),
  fullname VARCHAR(255),
  imageURL VARCHAR(1024),
  personId VARCHAR(255),
  PRIMARY KEY (id, type)
);

CREATE TABLE IF NOT EXISTS kloutscores (
  authorid VARCHAR(255),
  socialnetwork VARCHAR(64),
  kloutscore VARCHAR(32),
  tenantid VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS socialitems (
  id VARCHAR(255) PRIMARY KEY,
  gotAuthor INT NOT NULL DEFAULT 0
);

-- One flag column per listener name that Profiles.loadTenants may be given.
CREATE TABLE IF NOT EXISTS sociallisteners (
  tenantid BIGINT,
  ipaddress VARCHAR(64),
  yammer INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS profiles (
  id VARCHAR(255) PRIMARY KEY,
  tenantId BIGINT,
  name VARCHAR(255),
  yammerAccessToken VARCHAR(1024)
);

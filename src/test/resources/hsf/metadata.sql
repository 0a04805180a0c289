-- The library's meta database (src/main/assets/metadata.sqlite): sqlite3 metadata.sqlite < metadata.sql
PRAGMA page_size = 1024;
CREATE TABLE operators (operatorUID INTEGER PRIMARY KEY, operatorName TEXT);
CREATE TABLE countries (countryUID INTEGER PRIMARY KEY, countryName TEXT, countryAbbreviation TEXT);
CREATE TABLE siteTypes (siteTypeUID INTEGER PRIMARY KEY, siteTypeName TEXT);
CREATE TABLE siteCategories (categoryUID INTEGER PRIMARY KEY, categoryName TEXT);
CREATE TABLE databaseVersion (fileID TEXT, lastModified TEXT);
INSERT INTO operators VALUES (1, 'City Wi-Fi'), (2, 'Rail Wi-Fi'), (3, 'Partner Network');
INSERT INTO countries VALUES (1, 'Germany', 'DE'), (2, 'Austria', 'AT'), (3, 'Netherlands', 'NL');
INSERT INTO siteTypes VALUES (1, 'Hotel'), (2, 'Cafe'), (4, 'Restaurant'), (6, 'Train station'), (8, 'Airport'),
  (13, 'Public place'), (24, 'Shop'), (72, 'Conference centre'), (76, 'Hospital'), (77, 'University');
INSERT INTO siteCategories VALUES (1, 'Accommodation'), (2, 'Food and drink'), (3, 'Transport'), (4, 'Featured'),
  (5, 'Shopping'), (6, 'Leisure'), (7, 'Public'), (8, 'Business'), (9, 'Other');
INSERT INTO databaseVersion VALUES ('metadata', '1700000000');

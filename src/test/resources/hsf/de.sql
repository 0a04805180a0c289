-- A small dataset, de.sqlite: sqlite3 de.sqlite < de.sql
PRAGMA page_size = 1024;
CREATE TABLE sites (siteUID INTEGER PRIMARY KEY, siteTypeUID INTEGER, siteCategory INTEGER, siteName TEXT,
  address1 TEXT, address2 TEXT, town TEXT, county TEXT, postcode TEXT, countryUID INTEGER, latitude REAL,
  longitude REAL, siteDescription TEXT, siteWebsite TEXT, sitePhone TEXT, operatorUID INTEGER, ssid TEXT,
  connectionTypeUID INTEGER, serviceProviderBrand TEXT, additionalSearchTerms TEXT);
CREATE VIRTUAL TABLE virtualSites USING fts3 (siteUID, siteName, addressText, searchTerms);
CREATE TABLE databaseVersion (fileID TEXT, lastModified TEXT);
INSERT INTO sites VALUES
 (1001, 6, 3, 'Bonn Hauptbahnhof', 'Am Hauptbahnhof 1', '', 'Bonn', 'Nordrhein-Westfalen', '53111', 1, 50.7320, 7.0969, 'Main station concourse', '', '', 2, 'Rail-WLAN', 1, 'Rail Wi-Fi', 'station train'),
 (1002, 2, 2, 'Cafe am Markt', 'Markt 5', '', 'Bonn', 'Nordrhein-Westfalen', '53111', 1, 50.7355, 7.1020, '', 'http://cafe-markt.example', '0228 111111', 1, 'Hotspot', 1, 'City Wi-Fi', 'coffee'),
 (1003, 1, 1, 'Hotel Rheinblick', 'Rheinweg 12', '', 'Bonn', 'Nordrhein-Westfalen', '53113', 1, 50.7290, 7.1100, '', '', '0228 222222', 3, 'Hotspot', 1, 'Partner Network', ''),
 (1004, 6, 3, 'Koeln Hauptbahnhof', 'Trankgasse 11', '', 'Koeln', 'Nordrhein-Westfalen', '50667', 1, 50.9430, 6.9589, '', '', '', 2, 'Rail-WLAN', 1, 'Rail Wi-Fi', 'station train'),
 (1005, 13, 7, 'Dom Platz', 'Domkloster 4', '', 'Koeln', 'Nordrhein-Westfalen', '50667', 1, 50.9413, 6.9583, '', '', '', 1, 'Hotspot', 1, 'City Wi-Fi', 'cathedral'),
 (1006, 8, 3, 'Flughafen Koeln/Bonn', 'Kennedystrasse', 'Terminal 1', 'Koeln', 'Nordrhein-Westfalen', '51147', 1, 50.8784, 7.1221, '', '', '', 3, 'Airport Free', 1, 'Partner Network', 'airport'),
 (1007, 6, 3, 'Berlin Hauptbahnhof', 'Europaplatz 1', '', 'Berlin', '', '10557', 1, 52.5251, 13.3694, '', '', '', 2, 'Rail-WLAN', 1, 'Rail Wi-Fi', 'station train'),
 (1008, 24, 4, 'Alexanderplatz Shop', 'Alexanderplatz 7', '', 'Berlin', '', '10178', 1, 52.5219, 13.4132, '', '', '030 333333', 1, 'Hotspot', 1, 'City Wi-Fi', 'featured shop'),
 (1009, 4, 2, 'Restaurant Spree', 'Am Ufer 3', '', 'Berlin', 'Berlin', '10117', 1, 52.5170, 13.3889, '', '', '', 3, 'Hotspot', 1, 'Partner Network', ''),
 (1010, 77, 6, 'Universitaet Muenchen', 'Geschwister-Scholl-Platz 1', '', 'Muenchen', 'Bayern', '80539', 1, 48.1508, 11.5803, '', '', '', 1, 'Campus', 1, 'City Wi-Fi', 'university'),
 (1011, 6, 3, 'Muenchen Hauptbahnhof', 'Bayerstrasse 10a', '', 'Muenchen', 'Bayern', '80335', 1, 48.1402, 11.5600, '', '', '', 2, 'Rail-WLAN', 1, 'Rail Wi-Fi', 'station train'),
 (1012, 1, 1, 'Hotel Alster', 'Jungfernstieg 9', '', 'Hamburg', 'Hamburg', '20354', 1, 53.5530, 9.9930, '', '', '040 444444', 3, 'Hotspot', 1, 'Partner Network', '');
INSERT INTO databaseVersion VALUES ('de', '1700000000');

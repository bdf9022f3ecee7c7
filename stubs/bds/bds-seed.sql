-- Seed data of the BDS service stand-in (bds.BdsServer). Loaded into a fresh in-memory H2 database.
CREATE TABLE ApiKey (APIKey VARCHAR(50) PRIMARY KEY);
INSERT INTO ApiKey VALUES ('android_dbs');

CREATE TABLE Company (CompanyID VARCHAR(20) PRIMARY KEY, CompanyName VARCHAR(50));
INSERT INTO Company VALUES ('C01', '旺角店'), ('C02', '铜锣湾店'), ('C03', '尖沙咀店');

CREATE TABLE Users (UserID VARCHAR(20) PRIMARY KEY, UserCode VARCHAR(20), UserName VARCHAR(50),
    Password VARCHAR(50), PersonnelID VARCHAR(20), PersonnelName VARCHAR(50));
INSERT INTO Users VALUES ('U1', '1001', '陈大文', '1234', 'P1', '陈大文'),
    ('U2', '1002', '李小明', 'abcd', 'P2', '李小明');

CREATE TABLE UserCompany (UserID VARCHAR(20), CompanyID VARCHAR(20));
INSERT INTO UserCompany VALUES ('U1', 'C01'), ('U1', 'C02'), ('U2', 'C03');

CREATE TABLE AppVersion (VersionNo VARCHAR(20), VersionInfo VARCHAR(200), ModifyDTM TIMESTAMP(0));
INSERT INTO AppVersion VALUES ('1.0', '首个版本', '2024-01-01 09:00:00');

CREATE TABLE CardInfo (CardID VARCHAR(20) PRIMARY KEY, CardCode VARCHAR(20), CardName VARCHAR(50), ModifyDTM TIMESTAMP(0));
INSERT INTO CardInfo VALUES ('K1', 'A', '正价吊牌', '2024-03-01 10:00:00'),
    ('K2', 'B', '特价吊牌', '2024-03-01 10:00:00'),
    ('K3', 'C', '赠品吊牌', '2024-06-15 08:30:00');

CREATE TABLE SizeInfo (SizeID VARCHAR(20) PRIMARY KEY, SizeCode VARCHAR(20), SizeName VARCHAR(50), ModifyDTM TIMESTAMP(0));
INSERT INTO SizeInfo VALUES ('S1', '01', 'S', '2024-03-01 10:00:00'), ('S2', '02', 'M', '2024-03-01 10:00:00'),
    ('S3', '03', 'L', '2024-03-01 10:00:00'), ('S4', '04', 'XL', '2024-06-15 08:30:00');

CREATE TABLE Material (MaterialID VARCHAR(20) PRIMARY KEY, MaterialCode VARCHAR(20), MaterialShortName VARCHAR(50),
    CardID VARCHAR(20), ProRetailPrice VARCHAR(20), ModifyDTM TIMESTAMP(0));
INSERT INTO Material VALUES
    ('M01', 'TS-001', '圆领T恤', 'K1', '89', '2024-03-01 10:00:00'),
    ('M02', 'TS-002', 'V领T恤', 'K1', '99.5', '2024-03-01 10:00:00'),
    ('M03', 'PL-001', 'Polo衫', 'K1', '159', '2024-03-01 10:00:00'),
    ('M04', 'SH-001', '牛津衬衫', 'K1', '199', '2024-03-01 10:00:00'),
    ('M05', 'JN-001', '直筒牛仔裤', 'K2', '249', '2024-03-01 10:00:00'),
    ('M06', 'JN-002', '修身牛仔裤', 'K2', '269', '2024-03-01 10:00:00'),
    ('M07', 'SK-001', '百褶裙', 'K2', '179', '2024-04-10 14:00:00'),
    ('M08', 'JK-001', '夹克', 'K1', '399', '2024-04-10 14:00:00'),
    ('M09', 'SW-001', '卫衣', 'K1', '219', '2024-04-10 14:00:00'),
    ('M10', 'SC-001', '围巾', 'K3', '59', '2024-06-15 08:30:00'),
    ('M11', 'CP-001', '棒球帽', 'K3', '69', '2024-06-15 08:30:00'),
    ('M12', 'SO-001', '运动袜', 'K2', '19.9', '2024-06-15 08:30:00');

CREATE TABLE MatSize (MaterialID VARCHAR(20), SizeID VARCHAR(20), BarCode VARCHAR(30) PRIMARY KEY, ModifyDTM TIMESTAMP(0));
INSERT INTO MatSize VALUES
    ('M01', 'S1', '6901234010100', '2024-03-01 10:00:00'), ('M01', 'S2', '6901234010200', '2024-03-01 10:00:00'),
    ('M01', 'S3', '6901234010300', '2024-03-01 10:00:00'), ('M02', 'S2', '6901234020200', '2024-03-01 10:00:00'),
    ('M02', 'S3', '6901234020300', '2024-03-01 10:00:00'), ('M03', 'S2', '6901234030200', '2024-03-01 10:00:00'),
    ('M03', 'S3', '6901234030300', '2024-03-01 10:00:00'), ('M03', 'S4', '6901234030400', '2024-06-15 08:30:00'),
    ('M04', 'S2', '6901234040200', '2024-03-01 10:00:00'), ('M04', 'S3', '6901234040300', '2024-03-01 10:00:00'),
    ('M05', 'S2', '6901234050200', '2024-03-01 10:00:00'), ('M05', 'S3', '6901234050300', '2024-03-01 10:00:00'),
    ('M06', 'S1', '6901234060100', '2024-03-01 10:00:00'), ('M06', 'S2', '6901234060200', '2024-03-01 10:00:00'),
    ('M07', 'S1', '6901234070100', '2024-04-10 14:00:00'), ('M07', 'S2', '6901234070200', '2024-04-10 14:00:00'),
    ('M08', 'S3', '6901234080300', '2024-04-10 14:00:00'), ('M08', 'S4', '6901234080400', '2024-04-10 14:00:00'),
    ('M09', 'S2', '6901234090200', '2024-04-10 14:00:00'), ('M09', 'S3', '6901234090300', '2024-04-10 14:00:00'),
    ('M10', 'S2', '6901234100200', '2024-06-15 08:30:00'), ('M11', 'S2', '6901234110200', '2024-06-15 08:30:00'),
    ('M12', 'S1', '6901234120100', '2024-06-15 08:30:00'), ('M12', 'S2', '6901234120200', '2024-06-15 08:30:00');

CREATE TABLE BillMaster (BillNo VARCHAR(20) PRIMARY KEY, CompanyID VARCHAR(20), BillDate VARCHAR(10),
    CustomerName VARCHAR(50), Qty INT, Amount DECIMAL(12, 2));
INSERT INTO BillMaster VALUES ('SO-1410-01', 'C01', '2014-10-12', '门市零售', 12, 1388.00),
    ('SO-1411-02', 'C01', '2014-11-05', '团体订购', 40, 3560.00),
    ('SO-1411-03', 'C02', '2014-11-20', '门市零售', 6, 654.00),
    ('SO-1412-04', 'C01', '2014-12-02', '门市零售', 3, 297.00);

-- Seed of the dsmadmc stand-in (stubs/tsm/dsmadmc): the server tables the TSM5 driver reads,
-- with a little sample data. Times are relative to the moment the state db is built.
-- Column names are kept to one table each where the driver joins tables without prefixes.

create table admins (ADMIN_NAME text, PASSWORD text);
insert into admins values ('ADMIN', 'admin');

create table status (SERVER_NAME text, PLATFORM text);
insert into status values ('STANDIN', 'Linux/x86_64');

create table domains (DOMAIN_NAME text, DESCRIPTION text, SET_LAST_ACTIVATED text, ACTIVATE_DATE text,
  DEFMGMTCLASS text, BACKRETENTION int, ARCHRETENTION int, CHG_TIME text);
insert into domains values ('STANDARD', 'Standard policy domain', 'STANDARD',
  datetime('now', 'localtime', '-30 days'), 'STANDARD', 30, 365, datetime('now', 'localtime', '-30 days'));

create table client_schedules (DOMAIN_NAME text, SCHEDULE_NAME text, DESCRIPTION text, ACTION text,
  OPTIONS text, OBJECTS text, PRIORITY int, STARTDATE text, STARTTIME text, DURATION int, DURUNITS text,
  PERIOD int, PERUNITS text, DAYOFWEEK text, EXPIRATION text);
insert into client_schedules values ('STANDARD', 'DAILY_INCR', 'Nightly incremental', 'INCREMENTAL',
  '', '', 5, '2026-01-01', '21:00:00', 1, 'HOURS', 1, 'DAYS', 'ANY', null);

create table mgmtclasses (DOMAIN_NAME text, SET_NAME text, CLASS_NAME text, DESCRIPTION text, DEFAULTMC text,
  SPACEMGTECHNIQUE text, AUTOMIGNONUSE int, MIGREQUIRESBKUP text, MIGDESTINATION text, CHG_TIME text);
insert into mgmtclasses values ('STANDARD', 'STANDARD', 'STANDARD', 'Default class', 'Yes', 'NONE', 0, 'YES',
  'SPACEMGPOOL', datetime('now', 'localtime', '-30 days'));

create table bu_copygroups (DOMAIN_NAME text, SET_NAME text, COPYGROUP_NAME text, VEREXISTS text,
  VERDELETED text, RETEXTRA text, RETONLY text, MODE text, SERIALIZATION text, FREQUENCY int, DESTINATION text);
insert into bu_copygroups values ('STANDARD', 'STANDARD', 'STANDARD', '2', '1', '30', 'NOLIMIT', 'MODIFIED',
  'SHRSTATIC', 0, 'DISKPOOL');

create table ar_copygroups (DOMAIN_NAME text, SET_NAME text, COPYGROUP_NAME text, SERIALIZATION text,
  DESTINATION text);
insert into ar_copygroups values ('STANDARD', 'STANDARD', 'STANDARD', 'SHRSTATIC', 'DISKPOOL');

create table associations (DOMAIN_NAME text, SCHEDULE_NAME text, NODE_NAME text, CHG_TIME text);
insert into associations values ('STANDARD', 'DAILY_INCR', 'NODE1', datetime('now', 'localtime', '-20 days'));
insert into associations values ('STANDARD', 'DAILY_INCR', 'NODE2', datetime('now', 'localtime', '-20 days'));
insert into associations values ('STANDARD', 'DAILY_INCR', 'NODE3', datetime('now', 'localtime', '-20 days'));

create table nodes (NODE_NAME text, TCP_NAME text, TCP_ADDRESS text, NODETYPE text, PLATFORM_NAME text,
  DOMAIN_NAME text, COMPRESSION text, AUTO_FS_RENAME text, OPTION_SET text, MAX_MP_ALLOWED text,
  CLIENT_OS_LEVEL text, KEEP_MP text, PASSEXP int, BACKDELETE text, ARCHDELETE text);
insert into nodes values ('NODE1', 'host1', '127.0.0.1', 'CLIENT', 'Linux86', 'STANDARD', 'CLIENT', 'NO',
  'LINUXOPTS', '1', '2.6', 'NO', null, 'NO', 'YES');
insert into nodes values ('NODE2', 'host2', '127.0.0.2', 'CLIENT', 'WinNT', 'STANDARD', 'YES', 'NO',
  null, '2', '5.00', 'YES', 90, 'NO', 'YES');
insert into nodes values ('NODE3', 'host3', '127.0.0.3', 'CLIENT', 'Linux86', 'STANDARD', 'NO', 'NO',
  null, 'NOLIMIT', '2.6', 'NO', null, 'NO', 'NO');
-- a second node on NODE1's host
insert into nodes values ('NODE4', 'host1', '127.0.0.1', 'CLIENT', 'Linux86', 'STANDARD', 'NO', 'NO',
  null, '1', '2.6', 'NO', null, 'NO', 'NO');

create table cloptsets (OPTIONSET_NAME text, DESCRIPTION text);
insert into cloptsets values ('LINUXOPTS', 'Options for Linux clients');
create table clientopts (OPTIONSET_NAME text, OPTION_NAME text, OPTION_VALUE text, FORCE text);
insert into clientopts values ('LINUXOPTS', 'INCLEXCL', 'exclude /tmp/.../*', 'NO');
insert into clientopts values ('LINUXOPTS', 'COMPRESSION', 'YES', 'YES');

create table filespaces (NODE_NAME text, FILESPACE_NAME text, FILESPACE_ID int, FILESPACE_TYPE text,
  CAPACITY real, PCT_UTIL real, BACKUP_START text, BACKUP_END text, DELETE_OCCURRED text);
insert into filespaces values ('NODE1', '/home', 1, 'EXT3', 20480.0, 45.5,
  datetime('now', 'localtime', '-179 minutes'), datetime('now', 'localtime', '-170 minutes'), null);
insert into filespaces values ('NODE2', '/data', 1, 'NTFS', 40960.0, 80.0,
  datetime('now', 'localtime', '-119 minutes'), datetime('now', 'localtime', '-110 minutes'), null);

create table db (AVAIL_SPACE_MB int, CAPACITY_MB int, MAX_EXTENSION_MB int, MAX_REDUCTION_MB int,
  PAGE_SIZE int, USABLE_PAGES int, USED_PAGES int, PHYSICAL_VOLUMES int, BUFF_POOL_PAGES int,
  TOTAL_BUFFER_REQ int, CACHE_HIT_PCT real, CACHE_WAIT_PCT real, BACKUP_RUNNING text, NUM_BACKUP_INCR int,
  BACKUP_CHG_MB real, BACKUP_CHG_PCT real, LAST_BACKUP_DATE text);
insert into db values (2048, 1024, 1024, 256, 4096, 262144, 65536, 1, 32768, 123456, 98.5, 0.0, 'NO', 2,
  12.5, 1.2, datetime('now', 'localtime', '-1 days'));

create table devclasses (DEVCLASS_NAME text, ACCESS_STRATEGY text, DEVTYPE text, FORMAT text, CAPACITY int,
  MOUNTLIMIT text, MOUNTWAIT int, MOUNTRETENTION int, PREFIX text, LIBRARY_NAME text, DIRECTORY text,
  RETRYPERIOD int, RETRYINTERVAL int, SHARED text);
insert into devclasses values ('DISK', 'Random', 'DISK', null, null, null, null, null, null, null, null,
  null, null, null);
insert into devclasses values ('LTOCLASS', 'Sequential', 'LTO', 'DRIVE', 409600, 'DRIVES', 60, 60, 'ADSM',
  'LIB1', null, null, null, 'NO');

create table stgpools (STGPOOL_NAME text, POOLTYPE text, DESCRIPTION text, DEVCLASS text, ACCESS text,
  EST_CAPACITY_MB real, NEXTSTGPOOL text, HIGHMIG int, LOWMIG int, CRCDATA text, COPYCONTINUE text,
  MIGCONTINUE text, COLLOCATE text, CACHE text, RECLAIM int, MAXSCRATCH int, REUSEDELAY int,
  RECLAIMSTGPOOL text, MIGPROCESS int, MIGDELAY int, COPYSTGPOOLS text, DATAFORMAT text, OVFLOCATION text);
insert into stgpools values ('DISKPOOL', 'PRIMARY', 'Disk pool', 'DISK', 'READWRITE', 1024.0, 'TAPEPOOL',
  90, 70, 'NO', 'YES', 'YES', null, 'NO', null, null, null, null, 1, 0, null, 'NATIVE', null);
insert into stgpools values ('TAPEPOOL', 'PRIMARY', 'Tape pool', 'LTOCLASS', 'READWRITE', 819200.0, null,
  90, 70, 'NO', 'YES', 'YES', 'NO', 'NO', 60, 20, 0, null, 1, 0, null, 'NATIVE', null);

create table libraries (LIBRARY_NAME text, LIBRARY_TYPE text);
insert into libraries values ('LIB1', 'SCSI');

create table drives (LIBRARY_NAME text, DRIVE_NAME text, DEVICE_TYPE text, ONLINE text, ELEMENT int,
  DRIVE_STATE text, VOLUME_NAME text, ALLOCATED_TO text);
insert into drives values ('LIB1', 'DRV1', 'LTO', 'YES', 256, 'LOADED', 'VOL001', 'NODE1');
insert into drives values ('LIB1', 'DRV2', 'LTO', 'YES', 257, 'EMPTY', null, null);

create table paths (SOURCE_NAME text, DESTINATION_NAME text, LIBRARY_NAME text, DEVICE text);
insert into paths values ('STANDIN', 'LIB1', null, '/dev/smc0');
insert into paths values ('STANDIN', 'DRV1', 'LIB1', '/dev/rmt0');
insert into paths values ('STANDIN', 'DRV2', 'LIB1', '/dev/rmt1');

create table libvolumes (LIBRARY_NAME text, VOLUME_NAME text, STATUS text, HOME_ELEMENT int, LAST_USE text);
insert into libvolumes values ('LIB1', 'VOL001', 'Private', 4096, 'Data');
insert into libvolumes values ('LIB1', 'VOL002', 'Scratch', 4097, null);

create table volumes (VOLUME_NAME text, STGPOOL_NAME text, DEVCLASS_NAME text, EST_CAPACITY_MB real,
  PCT_UTILIZED real, STATUS text, ACCESS text, PCT_RECLAIM real, SCRATCH text, ERROR_STATE text,
  TIMES_MOUNTED int, WRITE_PASS int, LAST_WRITE_DATE text, LAST_READ_DATE text, WRITE_ERRORS int,
  READ_ERRORS int, LOCATION text, CHG_TIME text);
insert into volumes values ('/tsm/disk/vol1.dsm', 'DISKPOOL', 'DISK', 1024.0, 35.2, 'ONLINE', 'READWRITE',
  0.0, 'NO', 'NO', 1, 1, datetime('now', 'localtime', '-110 minutes'), datetime('now', 'localtime', '-60 minutes'),
  0, 0, null, datetime('now', 'localtime', '-30 days'));
insert into volumes values ('VOL001', 'TAPEPOOL', 'LTOCLASS', 409600.0, 12.5, 'FILLING', 'READWRITE', 1.5,
  'YES', 'NO', 14, 1, datetime('now', 'localtime', '-95 minutes'), datetime('now', 'localtime', '-2 days'), 0, 0,
  null, datetime('now', 'localtime', '-10 days'));

create table media (VOLUME_NAME text, STATE text, UPD_DATE text, STGPOOL_NAME text, LIB_NAME text,
  STATUS text, ACCESS text, LRD text);
insert into media values ('VOL001', 'MOUNTABLEINLIB', datetime('now', 'localtime', '-95 minutes'), 'TAPEPOOL',
  'LIB1', 'FILLING', 'READWRITE', datetime('now', 'localtime', '-2 days'));

create table drmedia (VOLUME_NAME text, STATE text, LIB_NAME text, VOLTYPE text, LOCATION text);
insert into drmedia values ('VOL003', 'VAULT', null, 'DBBackup', 'Offsite vault');

create table volhistory (DATE_TIME text, TYPE text, VOLUME_NAME text, DEVCLASS text);
insert into volhistory values (datetime('now', 'localtime', '-10 days'), 'STGNEW', 'VOL001', 'LTOCLASS');
insert into volhistory values (datetime('now', 'localtime', '-1 days'), 'BACKUPFULL', 'VOL003', 'LTOCLASS');

create table volumeusage (NODE_NAME text, COPY_TYPE text, FILESPACE_NAME text, FILESPACE_ID int,
  STGPOOL_NAME text, VOLUME_NAME text);
insert into volumeusage values ('NODE1', 'BACKUP', '/home', 1, 'TAPEPOOL', 'VOL001');
insert into volumeusage values ('NODE1', 'BACKUP', '/home', 1, 'DISKPOOL', '/tsm/disk/vol1.dsm');

create table occupancy (NODE_NAME text, TYPE text, FILESPACE_NAME text, STGPOOL_NAME text, NUM_FILES real,
  PHYSICAL_MB real, LOGICAL_MB real);
insert into occupancy values ('NODE1', 'Bkup', '/home', 'DISKPOOL', 1234.0, 512.5, 500.0);
insert into occupancy values ('NODE1', 'Bkup', '/home', 'TAPEPOOL', 4321.0, 2048.0, 2000.0);

-- backups and the bitfile segments that "show bfo" reports
create table backups (NODE_NAME text, FILESPACE_NAME text, FILESPACE_ID int, STATE text, TYPE text,
  HL_NAME text, LL_NAME text, OBJECT_ID int, BACKUP_DATE text);
insert into backups values ('NODE1', '/home', 1, 'ACTIVE_VERSION', 'DIR', '/', 'user', 1001,
  datetime('now', 'localtime', '-177 minutes'));
insert into backups values ('NODE1', '/home', 1, 'ACTIVE_VERSION', 'FILE', '/user/', 'notes.txt', 1002,
  datetime('now', 'localtime', '-176 minutes'));
create table bitfiles (OBJECT_ID int, STGPOOL_ID int, VOLUME_ID int, VOLUME_NAME text);
insert into bitfiles values (1001, 2, 17, 'VOL001');
insert into bitfiles values (1002, 2, 17, 'VOL001');

-- scheduled events: a successful backup, a failed one and a missed schedule
create table events (DOMAIN_NAME text, SCHEDULE_NAME text, NODE_NAME text, SCHEDULED_START text,
  ACTUAL_START text, COMPLETED text, STATUS text, RESULT int, REASON text);
insert into events values ('STANDARD', 'DAILY_INCR', 'NODE1', datetime('now', 'localtime', '-180 minutes'),
  datetime('now', 'localtime', '-179 minutes'), datetime('now', 'localtime', '-170 minutes'), 'Completed', 0, null);
insert into events values ('STANDARD', 'DAILY_INCR', 'NODE2', datetime('now', 'localtime', '-120 minutes'),
  datetime('now', 'localtime', '-119 minutes'), datetime('now', 'localtime', '-110 minutes'), 'Failed', 12,
  'The operation completed with at least one error message.');
insert into events values ('STANDARD', 'DAILY_INCR', 'NODE3', datetime('now', 'localtime', '-60 minutes'),
  null, null, 'Missed', null, null);

create table summary (START_TIME text, END_TIME text, ACTIVITY text, NUMBER int, ENTITY text, AFFECTED int,
  FAILED int, BYTES int, SUCCESSFUL text, VOLUME_NAME text, DRIVE_NAME text, LIBRARY_NAME text, LAST_USE text);
insert into summary values (datetime('now', 'localtime', '-100 minutes'), datetime('now', 'localtime', '-90 minutes'),
  'TAPE MOUNT', 0, null, 0, 0, 0, 'YES', 'VOL001', 'DRV1 (/dev/rmt0)', 'LIB1', 'Data');
insert into summary values (datetime('now', 'localtime', '-3 days'), datetime('now', 'localtime', '-3 days', '+5 minutes'),
  'RESTORE', 4720, 'NODE1', 12, 1, 2097152, 'YES', null, null, null, null);

create table actlog (DATE_TIME text, MSGNO int, SEVERITY text, MESSAGE text, SESSID int);
insert into actlog values (datetime('now', 'localtime', '-3 days'), 4966, 'I',
  'ANE4966I Network data transfer rate: 2,048.00 KB/sec', 4720);
insert into actlog values (datetime('now', 'localtime', '-3 days', '+1 minutes'), 4035, 'W',
  'ANS4035W File /home/user/locked.db currently unavailable on server. (SESSION: 4721)', 4721);
insert into actlog values (datetime('now', 'localtime', '-178 minutes'), 406, 'I',
  'ANR0406I Session 4711 started for node NODE1 (Linux86) (Tcp/Ip host1(40001)).', 4711);
insert into actlog values (datetime('now', 'localtime', '-171 minutes'), 4954, 'I',
  'ANE4954I Total number of objects backed up: 1,234', 4711);
insert into actlog values (datetime('now', 'localtime', '-171 minutes'), 4961, 'I',
  'ANE4961I Total number of bytes transferred: 1.50 GB', 4711);
insert into actlog values (datetime('now', 'localtime', '-171 minutes'), 4963, 'I',
  'ANE4963I Data transfer time: 95.20 sec', 4711);
insert into actlog values (datetime('now', 'localtime', '-165 minutes'), 406, 'I',
  'ANR0406I Session 4705 started for node NODE3 (Linux86) (Tcp/Ip host3(40003)).', 4705);
insert into actlog values (datetime('now', 'localtime', '-118 minutes'), 406, 'I',
  'ANR0406I Session 4712 started for node NODE2 (WinNT) (Tcp/Ip host2(40002)).', 4712);
insert into actlog values (datetime('now', 'localtime', '-115 minutes'), 4037, 'E',
  'ANE4037E Object ''/data/app.db'' changed during processing. Object skipped. (SESSION: 4712)', 4712);
insert into actlog values (datetime('now', 'localtime', '-112 minutes'), 480, 'W',
  'ANR0480W Session 4712 for node NODE2 (WinNT) terminated - connection with client severed.', 4712);
insert into actlog values (datetime('now', 'localtime', '-111 minutes'), 4954, 'I',
  'ANE4954I Total number of objects backed up: 10', 4712);
insert into actlog values (datetime('now', 'localtime', '-111 minutes'), 4961, 'I',
  'ANE4961I Total number of bytes transferred: 2.00 MB', 4712);
insert into actlog values (datetime('now', 'localtime', '-111 minutes'), 4963, 'I',
  'ANE4963I Data transfer time: 1.50 sec', 4712);
insert into actlog values (datetime('now', 'localtime', '-89 minutes'), 8468, 'I',
  'ANR8468I LTO volume VOL001 dismounted from drive DRV1 (/dev/rmt0) in library LIB1.', null);

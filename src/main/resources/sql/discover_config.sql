-- The discover properties stored per group by UpdDiscoverProps (DbDiscoverConfig).
CREATE TABLE IF NOT EXISTS DISCOVER_CONFIG (
    GROUP_ID   BIGINT PRIMARY KEY,
    CONFIG_XML CLOB NOT NULL,
    SOURCE     VARCHAR(64)
);

/*
 * Stand-in for the deployment server's configuration service: reports the "properties" and
 * "license" entries of the data file.
 */
package com.torrotro.deployit.stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.torrotro.deployit.core.api.ConfigurationService;
import com.torrotro.deployit.core.api.dto.LicenseDto;

import java.io.File;
import java.util.Map;

import static com.torrotro.deployit.stubs.StubServer.MAPPER;

public class StubConfiguration implements ConfigurationService {

    private final File dataDir;

    public StubConfiguration(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public Map<String, String> getProperties() {
        return MAPPER.convertValue(StubServer.read(dataDir).get("properties"), new TypeReference<Map<String, String>>() {});
    }

    @Override
    public LicenseDto getLicenseInfo() {
        return MAPPER.convertValue(StubServer.read(dataDir).get("license"), LicenseDto.class);
    }
}

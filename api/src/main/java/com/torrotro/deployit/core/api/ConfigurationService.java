package com.torrotro.deployit.core.api;

import com.torrotro.deployit.core.api.dto.LicenseDto;

import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Service for retrieving configuration related information.
 */
@Path("/internal/configuration")
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
public interface ConfigurationService {
	/**
     * Returns a map with public key/values on system properties.
     */
    @GET
    @Path("properties")
    Map<String, String> getProperties();

    /**
     * Returns information about the server license
     */
    @GET
    @Path("license-info")
    LicenseDto getLicenseInfo(); 

}

package com.torrotro.deployit.core.api;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Service for downloading files.
 */
@Path("/internal/download")
@Produces({ MediaType.APPLICATION_OCTET_STREAM })
public interface DownloadService {

    /**
     * Download a file with a specific key.
     */
    @GET
    @Path("{downloadkey}")
    Response download(@PathParam("downloadkey") String downloadkey);
}

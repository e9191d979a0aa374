package com.torrotro.deployit.core.api;

import com.torrotro.deployit.core.api.dto.Comparison;
import com.torrotro.deployit.core.api.dto.Revision;
import com.torrotro.deployit.plugin.api.udm.ConfigurationItem;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.jboss.resteasy.annotations.providers.jaxb.Wrapped;

/**
 * This interface defines the Internal History Operations of the Deployit server.
 */
@Path("/internal/history")
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
public interface InternalHistoryProxy {

	/**
	 * Read revisions list. For each revision, only basic information is included: its id, the time it was made
	 * and the name of the user who made this revision.
	 */
	@GET
	@Path("revisions/{ID:.*?}")
	@Wrapped(element = "list")
	List<Revision> readRevisions(@PathParam("ID") String id);

	/**
	 * Returns a comparison between the current state and the specified revisions.
	 */
	@GET
	@Path("compare/{ID:.*?}")
	Comparison compare(@PathParam("ID") String id, @QueryParam("revision") List<String> revisions);

	/**
	 * Returns the revision given by the second parameter of the ci specified by the given id.
	 */
	@GET
	@Path("ci/{ID:.*?}")
	ConfigurationItem readRevision(@PathParam("ID") String id, @QueryParam("revision") String revision);

}

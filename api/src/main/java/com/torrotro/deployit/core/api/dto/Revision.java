package com.torrotro.deployit.core.api.dto;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One revision of a configuration item: its id, when it was made and by whom.
 */
@XmlRootElement
public class Revision extends AbstractDTO {
    private String id;
    private Date createdAt;
    private String username;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

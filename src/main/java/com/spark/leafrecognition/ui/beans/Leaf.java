/*
 * Serializable holder for one leaf record: a nullable Integer id, a name and a description. The
 * two-argument constructor leaves the id null, and the no-argument one leaves all three fields
 * null for the setters to fill.
 */
package com.spark.leafrecognition.ui.beans;

import java.io.Serializable;

public class Leaf implements Serializable{
    private Integer leafId;
    private String leafName;
    private String leafDes;

    public Leaf(String leafName,String leafDes){
        this.leafName = leafName;
        this.leafDes = leafDes;
    }
    public Leaf(){

    }

    public Integer getLeafId() {
        return leafId;
    }

    public void setLeafId(Integer leafId) {
        this.leafId = leafId;
    }

    public String getLeafName() {
        return leafName;
    }

    public void setLeafName(String leafName) {
        this.leafName = leafName;
    }

    public String getLeafDes() {
        return leafDes;
    }

    public void setLeafDes(String leafDes) {
        this.leafDes = leafDes;
    }
}

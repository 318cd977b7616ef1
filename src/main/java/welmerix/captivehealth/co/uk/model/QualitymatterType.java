package welmerix.captivehealth.co.uk.model;

import java.io.Serializable;

/**
 * The team id and quality matter type handed to QualitymatterTypeDetailsActivity as a Serializable
 * extra.
 */
public class QualitymatterType implements Serializable {

    /**
     * Both fields are set only in the constructor and never change afterwards.
     */
    private String teamid;
    private String type;

    public QualitymatterType(String teamid, String type) {
        this.teamid = teamid;
        this.type = type;
    }

    public String getTeamid() {
        return teamid;
    }

    public String getType() {
        return type;
    }
}

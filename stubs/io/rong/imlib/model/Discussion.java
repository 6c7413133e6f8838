// Stand-in for RongCloud's Discussion: a discussion group's name, creator and members.
package io.rong.imlib.model;

import java.util.List;

public class Discussion {
    private final String name;
    private final String creatorId;
    private final List<String> memberIdList;

    public Discussion(String name, String creatorId, List<String> memberIdList) {
        this.name = name;
        this.creatorId = creatorId;
        this.memberIdList = memberIdList;
    }

    public String getName() {
        return name;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public List<String> getMemberIdList() {
        return memberIdList;
    }
}

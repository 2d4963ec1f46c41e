package com.evtatec.iink;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ink engine's content tree (an outside engine): its nodes by id.
 */
class ContentTree {

    private final Map<String, ContentNode> nodes = new HashMap<>();

    final ContentNode getNodeById(String id) {
        return nodes.get(id);
    }
}

// Stand-in for the analytics service's ContentViewEvent.
package com.b.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class k {
    private String name, type, id;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    /** Content name. */
    public k b(String name) {
        this.name = name;
        return this;
    }

    /** Content type. */
    public k c(String type) {
        this.type = type;
        return this;
    }

    /** Content id. */
    public k a(String id) {
        this.id = id;
        return this;
    }

    /** Custom attribute. */
    public k a(String key, String value) {
        // Unlike Answers, which limits custom attributes' count and length, this stub keeps all.
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "name=" + name + " type=" + type + " id=" + id + " attributes=" + attributes;
    }
}

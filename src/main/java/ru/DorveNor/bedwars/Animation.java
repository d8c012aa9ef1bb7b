/*
 * Returns rows one at a time in a loop: getNext hands out the current row and moves the shared
 * cursor.
 */
package ru.DorveNor.bedwars;

import java.util.List;

public class Animation {
    
    private String name;
    private List<String> rows;
    private int curPos = 0;

    public Animation(String name, List<String> rows) {
        this.name = name;
        this.rows = rows;
    }
    
    public String getNext() {
        String next = rows.get(curPos);
        
        ++curPos;
        // Wrap to the first row, so three rows come out as 0, 1, 2, 0, 1 and so on.
        if (curPos >= rows.size()) curPos = 0;
        
        return next;
    }
    
}

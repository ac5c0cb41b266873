/*
 * Holds the list of login prompt strings. The setter keeps the list it is given, null included.
 */
package com.calrerex.linkwin.socket.entity;

import java.util.ArrayList;

public class PshLoginPromptInfo {
    private ArrayList<String> prompt;

    public ArrayList<String> getPrompt() {
        return prompt;
    }

    public void setPrompt(ArrayList<String> prompt) {
        this.prompt = prompt;
    }
}

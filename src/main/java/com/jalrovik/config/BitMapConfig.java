/*
 * Holds four boolean switches, which the full constructor sets together and the no-argument
 * constructor leaves false, and renders them as one line of text.
 */
package com.jalrovik.config;

import com.jalrovik.dispatch.Fido2Helper;

public final class BitMapConfig {
  public boolean sendToDcc;
  public boolean sendToAI;
  public boolean newSendToDcc;
  public boolean newSendToAI;

  public BitMapConfig() {
  }

  public BitMapConfig(boolean sendToDcc, boolean sendToAI, boolean newSendToDcc, boolean newSendToAI) {
    this.sendToDcc = sendToDcc;
    this.sendToAI = sendToAI;
    this.newSendToDcc = newSendToDcc;
    this.newSendToAI = newSendToAI;
  }

  // 0.重写父类Object的方法
  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    StringBuilder append = sb.append("BitMapConfig{sendToDcc=");
    append.append(this.sendToDcc);
    append.append(", sendToAI=");
    append.append(this.sendToAI);
    append.append(", newSendToDcc=");
    append.append(this.newSendToDcc);
    append.append(", newSendToAI=");
    // The builder arrives with the last label already appended. The helper is given the last flag
    // and the closing brace to finish the text.
    return Fido2Helper.appendBooleanAndChar(sb, this.newSendToAI, '}');
  }
}

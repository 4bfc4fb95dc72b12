/*
 * Holds four traffic counters as boxed Longs, with plain getters, void setters and no logic.
 */
package com.ixrerix.times.data.usage;

public class NetFlowMessageBody {
    /**
     * Each counter is null until it is set, and unboxing an unset one into a long throws
     * NullPointerException.
     */
    private Long nup;
    private Long ndown;
    private Long pup;
    private Long pdown;

    public Long getNup() {
        return nup;
    }

    public void setNup(Long nup) {
        this.nup = nup;
    }

    public Long getNdown() {
        return ndown;
    }

    public void setNdown(Long ndown) {
        this.ndown = ndown;
    }

    public Long getPup() {
        return pup;
    }

    public void setPup(Long pup) {
        this.pup = pup;
    }

    public Long getPdown() {
        return pdown;
    }

    public void setPdown(Long pdown) {
        this.pdown = pdown;
    }

    @Override
    public String toString() {
        // Unset counters print as null, for example nup=null.
        return "NetFlowMessageBody{" +
                "nup=" + nup +
                ", ndown=" + ndown +
                ", pup=" + pup +
                ", pdown=" + pdown +
                '}';
    }
}

/*
 * Holds the machine and runtime details that go with a crash report, as a JPA entity in the
 * crash_report_system_details table with its own string id. It follows the same pattern as Report:
 * fluent setters change the object in place and return it, and newBuilder() and toBuilder() create
 * a builder whose build() calls the all-arguments constructor. Equals and hashCode both cover all
 * nine fields. Report holds its reference to this object as transient, so rows here are saved and
 * loaded by their own id, not through the report.
 */
package net.lanbevel.protocol.crashreport;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "crash_report_system_details")
public class SystemDetail {
    @Id
    private String id;
    private String operatingSystem;
    private String javaVersion;
    private String jvmVersion;
    private String jvmFlags;
    private String memory;
    /**
     * Primitive, so an unset core count reads as 0 rather than null, and equals cannot tell an
     * unknown count from a count of zero.
     */
    private int cpuCores;
    private String graphicCard;
    private String cpu;

    public static SystemDetailBuilder newBuilder() {
        return new SystemDetailBuilder();
    }

    /**
     * Copies all nine fields into a new builder; since every field is a String or an int, the
     * built copy shares no mutable state with this object.
     */
    public SystemDetailBuilder toBuilder() {
        return new SystemDetailBuilder()
                .withId(this.id)
                .withOperatingSystem(this.operatingSystem)
                .withJavaVersion(this.javaVersion)
                .withJvmVersion(this.jvmVersion)
                .withJvmFlags(this.jvmFlags)
                .withMemory(this.memory)
                .withCpuCores(this.cpuCores)
                .withGraphicCard(this.graphicCard)
                .withCpu(this.cpu);
    }

    public String id() {
        return this.id;
    }

    public String operatingSystem() {
        return this.operatingSystem;
    }

    public String javaVersion() {
        return this.javaVersion;
    }

    public String jvmVersion() {
        return this.jvmVersion;
    }

    public String jvmFlags() {
        return this.jvmFlags;
    }

    public String memory() {
        return this.memory;
    }

    public int cpuCores() {
        return this.cpuCores;
    }

    public String graphicCard() {
        return this.graphicCard;
    }

    public String cpu() {
        return this.cpu;
    }

    /**
     * Each setter changes this instance and returns it, so a chain such as new
     * SystemDetail().id(x).cpuCores(8) configures one object.
     */
    public SystemDetail id(String id) {
        this.id = id;
        return this;
    }

    public SystemDetail operatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
        return this;
    }

    public SystemDetail javaVersion(String javaVersion) {
        this.javaVersion = javaVersion;
        return this;
    }

    public SystemDetail jvmVersion(String jvmVersion) {
        this.jvmVersion = jvmVersion;
        return this;
    }

    public SystemDetail jvmFlags(String jvmFlags) {
        this.jvmFlags = jvmFlags;
        return this;
    }

    public SystemDetail memory(String memory) {
        this.memory = memory;
        return this;
    }

    public SystemDetail cpuCores(int cpuCores) {
        this.cpuCores = cpuCores;
        return this;
    }

    public SystemDetail graphicCard(String graphicCard) {
        this.graphicCard = graphicCard;
        return this;
    }

    public SystemDetail cpu(String cpu) {
        this.cpu = cpu;
        return this;
    }

    /**
     * Checks cpuCores first, then each String field with a null-safe equals, so two nulls count as
     * equal while null against any non-null value does not.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SystemDetail)) return false;
        final SystemDetail other = (SystemDetail) o;
        // Asking the other object's canEqual keeps the relation symmetric if a subclass narrows
        // canEqual to its own kind.
        if (!other.canEqual((Object) this)) return false;
        if (this.cpuCores() != other.cpuCores()) return false;
        final Object this$id = this.id();
        final Object other$id = other.id();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$operatingSystem = this.operatingSystem();
        final Object other$operatingSystem = other.operatingSystem();
        if (this$operatingSystem == null ? other$operatingSystem != null : !this$operatingSystem.equals(other$operatingSystem))
            return false;
        final Object this$javaVersion = this.javaVersion();
        final Object other$javaVersion = other.javaVersion();
        if (this$javaVersion == null ? other$javaVersion != null : !this$javaVersion.equals(other$javaVersion))
            return false;
        final Object this$jvmVersion = this.jvmVersion();
        final Object other$jvmVersion = other.jvmVersion();
        if (this$jvmVersion == null ? other$jvmVersion != null : !this$jvmVersion.equals(other$jvmVersion))
            return false;
        final Object this$jvmFlags = this.jvmFlags();
        final Object other$jvmFlags = other.jvmFlags();
        if (this$jvmFlags == null ? other$jvmFlags != null : !this$jvmFlags.equals(other$jvmFlags))
            return false;
        final Object this$memory = this.memory();
        final Object other$memory = other.memory();
        if (this$memory == null ? other$memory != null : !this$memory.equals(other$memory))
            return false;
        final Object this$graphicCard = this.graphicCard();
        final Object other$graphicCard = other.graphicCard();
        if (this$graphicCard == null ? other$graphicCard != null : !this$graphicCard.equals(other$graphicCard))
            return false;
        final Object this$cpu = this.cpu();
        final Object other$cpu = other.cpu();
        if (this$cpu == null ? other$cpu != null : !this$cpu.equals(other$cpu))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SystemDetail;
    }

    /**
     * Starts at 1 and, for each field in the order equals checks them, multiplies by 59 and adds
     * the field's hash, with 43 for null. With cpuCores 4 the first step gives 1 * 59 + 4 = 63,
     * and a null id then makes 63 * 59 + 43 = 3760. Later steps wrap on int overflow, which only
     * changes the hash value.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.cpuCores();
        final Object $id = this.id();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $operatingSystem = this.operatingSystem();
        result = result * PRIME + ($operatingSystem == null ? 43 : $operatingSystem.hashCode());
        final Object $javaVersion = this.javaVersion();
        result = result * PRIME + ($javaVersion == null ? 43 : $javaVersion.hashCode());
        final Object $jvmVersion = this.jvmVersion();
        result = result * PRIME + ($jvmVersion == null ? 43 : $jvmVersion.hashCode());
        final Object $jvmFlags = this.jvmFlags();
        result = result * PRIME + ($jvmFlags == null ? 43 : $jvmFlags.hashCode());
        final Object $memory = this.memory();
        result = result * PRIME + ($memory == null ? 43 : $memory.hashCode());
        final Object $graphicCard = this.graphicCard();
        result = result * PRIME + ($graphicCard == null ? 43 : $graphicCard.hashCode());
        final Object $cpu = this.cpu();
        result = result * PRIME + ($cpu == null ? 43 : $cpu.hashCode());
        return result;
    }

    /**
     * Leaves every field at its default; JPA needs a no-argument constructor to create instances
     * when loading rows.
     */
    public SystemDetail() {
    }

    /**
     * Assigns the arguments with no checks. Eight of the nine parameters are Strings, so swapping
     * two of them still compiles; the builder avoids this by naming each value.
     */
    public SystemDetail(final String id, final String operatingSystem, final String javaVersion, final String jvmVersion, final String jvmFlags, final String memory, final int cpuCores, final String graphicCard, final String cpu) {
        this.id = id;
        this.operatingSystem = operatingSystem;
        this.javaVersion = javaVersion;
        this.jvmVersion = jvmVersion;
        this.jvmFlags = jvmFlags;
        this.memory = memory;
        this.cpuCores = cpuCores;
        this.graphicCard = graphicCard;
        this.cpu = cpu;
    }

    /**
     * Collects values without checks and hands them over only when build() runs; each build()
     * makes a new SystemDetail, so one builder can produce several.
     */
    public static class SystemDetailBuilder {
        private String id;
        private String operatingSystem;
        private String javaVersion;
        private String jvmVersion;
        private String jvmFlags;
        private String memory;
        private int cpuCores;
        private String graphicCard;
        private String cpu;

        /**
         * Package-private, so code outside this package gets a builder only through newBuilder()
         * or toBuilder().
         */
        SystemDetailBuilder() {
        }

        public SystemDetailBuilder withId(final String id) {
            this.id = id;
            return this;
        }

        public SystemDetailBuilder withOperatingSystem(final String operatingSystem) {
            this.operatingSystem = operatingSystem;
            return this;
        }

        public SystemDetailBuilder withJavaVersion(final String javaVersion) {
            this.javaVersion = javaVersion;
            return this;
        }

        public SystemDetailBuilder withJvmVersion(final String jvmVersion) {
            this.jvmVersion = jvmVersion;
            return this;
        }

        public SystemDetailBuilder withJvmFlags(final String jvmFlags) {
            this.jvmFlags = jvmFlags;
            return this;
        }

        public SystemDetailBuilder withMemory(final String memory) {
            this.memory = memory;
            return this;
        }

        public SystemDetailBuilder withCpuCores(final int cpuCores) {
            this.cpuCores = cpuCores;
            return this;
        }

        public SystemDetailBuilder withGraphicCard(final String graphicCard) {
            this.graphicCard = graphicCard;
            return this;
        }

        public SystemDetailBuilder withCpu(final String cpu) {
            this.cpu = cpu;
            return this;
        }

        /**
         * Passes the fields in the constructor's order; any field never set arrives as null, or as
         * 0 for cpuCores.
         */
        public SystemDetail build() {
            return new SystemDetail(this.id, this.operatingSystem, this.javaVersion, this.jvmVersion, this.jvmFlags, this.memory, this.cpuCores, this.graphicCard, this.cpu);
        }

        /**
         * Lists every collected value as stored, showing the builder's pending state rather than
         * that of a built SystemDetail.
         */
        public String toString() {
            return "SystemDetail.SystemDetailBuilder(id=" + this.id + ", operatingSystem=" + this.operatingSystem + ", javaVersion=" + this.javaVersion + ", jvmVersion=" + this.jvmVersion + ", jvmFlags=" + this.jvmFlags + ", memory=" + this.memory + ", cpuCores=" + this.cpuCores + ", graphicCard=" + this.graphicCard + ", cpu=" + this.cpu + ")";
        }
    }
}

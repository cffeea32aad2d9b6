/*
 * Holds one crash report as a JPA entity in the crash_reports table, with a nested builder for
 * creating it. A report is made either through newBuilder(), whose build() passes every collected
 * value to the all-arguments constructor, or changed in place through the fluent setters, which
 * return the same object so calls chain. toBuilder() goes the other way, copying the current
 * values into a fresh builder so a changed copy can be built without touching the original. The
 * attached SystemDetail lives in memory only and is never written with the report.
 */
package net.lanbevel.protocol.crashreport;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "crash_reports")
public class Report {
    @Id
    private String id;
    private String threadName;
    /**
     * Hibernate's text type stores the stack trace in a text column rather than a default-length
     * varchar, so long traces fit.
     */
    @Type(type="text")
    private String stacktrace;
    private String minecraftVersion;
    private String description;
    private long timestamp;
    /**
     * Transient, so this reference is neither written to crash_reports nor restored on load; a
     * loaded report holds null here until it is set again.
     */
    @Transient
    private SystemDetail detail;

    public static ReportBuilder newBuilder() {
        return new ReportBuilder();
    }

    /**
     * Detail is copied as a reference, so the built copy and this report share one SystemDetail,
     * and changes made through its fluent setters show in both.
     */
    public ReportBuilder toBuilder() {
        return new ReportBuilder()
                .withId(this.id)
                .withThreadName(this.threadName)
                .withStacktrace(this.stacktrace)
                .withMinecraftVersion(this.minecraftVersion)
                .withDescription(this.description)
                .withTimestamp(this.timestamp)
                .withDetail(this.detail);
    }

    public String id() {
        return this.id;
    }

    public String threadName() {
        return this.threadName;
    }

    public String stacktrace() {
        return this.stacktrace;
    }

    public String minecraftVersion() {
        return this.minecraftVersion;
    }

    public String description() {
        return this.description;
    }

    public long timestamp() {
        return this.timestamp;
    }

    public SystemDetail detail() {
        return this.detail;
    }

    /**
     * Setters assign in place and return this, so they change the report they are called on, not a
     * copy.
     */
    public Report id(String id) {
        this.id = id;
        return this;
    }

    public Report threadName(String threadName) {
        this.threadName = threadName;
        return this;
    }

    public Report stacktrace(String stacktrace) {
        this.stacktrace = stacktrace;
        return this;
    }

    public Report minecraftVersion(String minecraftVersion) {
        this.minecraftVersion = minecraftVersion;
        return this;
    }

    public Report description(String description) {
        this.description = description;
        return this;
    }

    public Report timestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public Report detail(SystemDetail detail) {
        this.detail = detail;
        return this;
    }

    /**
     * Compares timestamp first, then each reference field with a null-safe equals. Detail takes
     * part even though it is transient, so a loaded report whose detail is null does not equal an
     * otherwise identical report that still holds one.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Report)) return false;
        final Report other = (Report) o;
        // Asking the other object's canEqual keeps the relation symmetric if a subclass overrides
        // canEqual to accept only its own kind.
        if (!other.canEqual((Object) this)) return false;
        if (this.timestamp() != other.timestamp()) return false;
        final Object this$id = this.id();
        final Object other$id = other.id();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$threadName = this.threadName();
        final Object other$threadName = other.threadName();
        if (this$threadName == null ? other$threadName != null : !this$threadName.equals(other$threadName))
            return false;
        final Object this$stacktrace = this.stacktrace();
        final Object other$stacktrace = other.stacktrace();
        if (this$stacktrace == null ? other$stacktrace != null : !this$stacktrace.equals(other$stacktrace))
            return false;
        final Object this$minecraftVersion = this.minecraftVersion();
        final Object other$minecraftVersion = other.minecraftVersion();
        if (this$minecraftVersion == null ? other$minecraftVersion != null : !this$minecraftVersion.equals(other$minecraftVersion))
            return false;
        final Object this$description = this.description();
        final Object other$description = other.description();
        if (this$description == null ? other$description != null : !this$description.equals(other$description))
            return false;
        final Object this$detail = this.detail();
        final Object other$detail = other.detail();
        if (this$detail == null ? other$detail != null : !this$detail.equals(other$detail))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Report;
    }

    /**
     * Mixes the same fields that equals compares, so equal reports give equal hashes; each step
     * multiplies by 59 and adds the field's hash, with 43 for null.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $timestamp = this.timestamp();
        // Folds the long into an int by xoring its high half into its low half: a timestamp of
        // 0x100000002 gives 1 ^ 0x100000002, whose low 32 bits are 3.
        result = result * PRIME + (int) ($timestamp >>> 32 ^ $timestamp);
        final Object $id = this.id();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $threadName = this.threadName();
        result = result * PRIME + ($threadName == null ? 43 : $threadName.hashCode());
        final Object $stacktrace = this.stacktrace();
        result = result * PRIME + ($stacktrace == null ? 43 : $stacktrace.hashCode());
        final Object $minecraftVersion = this.minecraftVersion();
        result = result * PRIME + ($minecraftVersion == null ? 43 : $minecraftVersion.hashCode());
        final Object $description = this.description();
        result = result * PRIME + ($description == null ? 43 : $description.hashCode());
        final Object $detail = this.detail();
        result = result * PRIME + ($detail == null ? 43 : $detail.hashCode());
        return result;
    }

    /**
     * Leaves every field at its default; JPA needs a no-argument constructor to create instances
     * when loading rows.
     */
    public Report() {
    }

    public Report(final String id, final String threadName, final String stacktrace, final String minecraftVersion, final String description, final long timestamp, final SystemDetail detail) {
        this.id = id;
        this.threadName = threadName;
        this.stacktrace = stacktrace;
        this.minecraftVersion = minecraftVersion;
        this.description = description;
        this.timestamp = timestamp;
        this.detail = detail;
    }

    /**
     * Collects values without checks and hands them over only when build() runs; each build()
     * makes a new Report, so one builder can produce several.
     */
    public static class ReportBuilder {
        private String id;
        private String threadName;
        private String stacktrace;
        private String minecraftVersion;
        private String description;
        private long timestamp;
        private SystemDetail detail;

        /**
         * Package-private, so code outside this package gets a builder only through newBuilder()
         * or toBuilder().
         */
        ReportBuilder() {
        }

        public ReportBuilder withId(final String id) {
            this.id = id;
            return this;
        }

        public ReportBuilder withThreadName(final String threadName) {
            this.threadName = threadName;
            return this;
        }

        public ReportBuilder withStacktrace(final String stacktrace) {
            this.stacktrace = stacktrace;
            return this;
        }

        public ReportBuilder withMinecraftVersion(final String minecraftVersion) {
            this.minecraftVersion = minecraftVersion;
            return this;
        }

        public ReportBuilder withDescription(final String description) {
            this.description = description;
            return this;
        }

        public ReportBuilder withTimestamp(final long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public ReportBuilder withDetail(final SystemDetail detail) {
            this.detail = detail;
            return this;
        }

        /**
         * A field never set passes through as null, or as 0 for timestamp.
         */
        public Report build() {
            return new Report(this.id, this.threadName, this.stacktrace, this.minecraftVersion, this.description, this.timestamp, this.detail);
        }

        public String toString() {
            return "Report.ReportBuilder(id=" + this.id + ", threadName=" + this.threadName + ", stacktrace=" + this.stacktrace + ", minecraftVersion=" + this.minecraftVersion + ", description=" + this.description + ", timestamp=" + this.timestamp + ", detail=" + this.detail + ")";
        }
    }
}

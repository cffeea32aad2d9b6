/*
 * A JPA entity for one message in a conversation: the sender UUID, the text, three long timestamps
 * and a link to the ConversationTable that holds it. Instances come from the all-arguments
 * constructor, from ConversationBuilder, or from the fluent setters, which change the object in
 * place and return this for chaining. toBuilder copies every field, including the table reference,
 * into a fresh builder, so a modified copy can be built without touching the original. equals and
 * hashCode use the same six fields and leave out table, which keeps them consistent with each
 * other.
 */
package net.lanbevel.protocol.user.profile.conversation;

import java.io.Serializable;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.Type;

@Entity
public class Conversation implements Serializable {

  /**
   * Key values come from the JPA TABLE generation strategy, which keeps the next value in a
   * database table rather than in a sequence or identity column.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.TABLE)
  private int id;

  /**
   * Stored as the 36-character text form of the UUID through Hibernate's uuid-char type, which is
   * why the column length is 36.
   */
  @Column(length = 36)
  @Type(type = "uuid-char")
  private UUID senderId;

  /**
   * The text column definition lets the message exceed the default string column length of 255.
   */
  @Column(columnDefinition = "text")
  private String message;

  private long sendTimestamp;
  private long receivedTimestamp;
  private long readTimestamp;

  /**
   * The table_id join column makes this the owning side of the relation that
   * ConversationTable.conversations maps by. Because the field is transient, Java serialization
   * skips it, so a deserialized Conversation has a null table.
   */
  @ManyToOne
  @JoinColumn(name = "table_id")
  private transient ConversationTable table;

  public static ConversationBuilder newBuilder() {
    return new ConversationBuilder();
  }

  public ConversationBuilder toBuilder() {
    return new ConversationBuilder()
        .withId(this.id)
        .withSenderId(this.senderId)
        .withMessage(this.message)
        .withSendTimestamp(this.sendTimestamp)
        .withReceivedTimestamp(this.receivedTimestamp)
        .withReadTimestamp(this.readTimestamp)
        .withTable(this.table);
  }

  public int id() {
    return this.id;
  }

  public UUID senderId() {
    return this.senderId;
  }

  public String message() {
    return this.message;
  }

  public long sendTimestamp() {
    return this.sendTimestamp;
  }

  public long receivedTimestamp() {
    return this.receivedTimestamp;
  }

  public long readTimestamp() {
    return this.readTimestamp;
  }

  public ConversationTable table() {
    return this.table;
  }

  public Conversation id(int id) {
    this.id = id;
    return this;
  }

  public Conversation senderId(UUID senderId) {
    this.senderId = senderId;
    return this;
  }

  public Conversation message(String message) {
    this.message = message;
    return this;
  }

  public Conversation sendTimestamp(long sendTimestamp) {
    this.sendTimestamp = sendTimestamp;
    return this;
  }

  public Conversation receivedTimestamp(long receivedTimestamp) {
    this.receivedTimestamp = receivedTimestamp;
    return this;
  }

  public Conversation readTimestamp(long readTimestamp) {
    this.readTimestamp = readTimestamp;
    return this;
  }

  public Conversation table(ConversationTable table) {
    this.table = table;
    return this;
  }

  /**
   * Compares id, the three timestamps, senderId and message, with a null equal only to a null. The
   * table is ignored, so two messages that differ only in their table are equal, and the
   * comparison never walks into ConversationTable.
   */
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof Conversation)) return false;
    final Conversation other = (Conversation) o;
    // Asking the other object's canEqual keeps the check symmetric when a subclass overrides
    // canEqual to refuse plain Conversation instances.
    if (!other.canEqual((Object) this)) return false;
    if (this.id() != other.id()) return false;
    if (this.sendTimestamp() != other.sendTimestamp()) return false;
    if (this.receivedTimestamp() != other.receivedTimestamp()) return false;
    if (this.readTimestamp() != other.readTimestamp()) return false;
    final Object this$senderId = this.senderId();
    final Object other$senderId = other.senderId();
    if (this$senderId == null ? other$senderId != null : !this$senderId.equals(other$senderId))
      return false;
    final Object this$message = this.message();
    final Object other$message = other.message();
    if (this$message == null ? other$message != null : !this$message.equals(other$message))
      return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof Conversation;
  }

  /**
   * Mixes the same fields as equals using the multiplier 59 and lets int overflow wrap; a null
   * reference field contributes 43.
   */
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    result = result * PRIME + this.id();
    final long $sendTimestamp = this.sendTimestamp();
    // Folds the long into an int by XOR of its high and low halves. For 4294967301 (2^32 + 5) the
    // shift gives 1, the XOR gives 4294967300, and the cast keeps the low 32 bits, which is 4.
    result = result * PRIME + (int) ($sendTimestamp >>> 32 ^ $sendTimestamp);
    final long $receivedTimestamp = this.receivedTimestamp();
    result = result * PRIME + (int) ($receivedTimestamp >>> 32 ^ $receivedTimestamp);
    final long $readTimestamp = this.readTimestamp();
    result = result * PRIME + (int) ($readTimestamp >>> 32 ^ $readTimestamp);
    final Object $senderId = this.senderId();
    result = result * PRIME + ($senderId == null ? 43 : $senderId.hashCode());
    final Object $message = this.message();
    result = result * PRIME + ($message == null ? 43 : $message.hashCode());
    return result;
  }

  public Conversation() {}

  public Conversation(
      int id,
      UUID senderId,
      String message,
      long sendTimestamp,
      long receivedTimestamp,
      long readTimestamp,
      ConversationTable table) {
    this.id = id;
    this.senderId = senderId;
    this.message = message;
    this.sendTimestamp = sendTimestamp;
    this.receivedTimestamp = receivedTimestamp;
    this.readTimestamp = readTimestamp;
    this.table = table;
  }

  /**
   * Defaults are zero and null, so an unset builder produces id 0, zero timestamps, and a null
   * sender, message and table.
   */
  public static class ConversationBuilder {
    private int id;
    private UUID senderId;
    private String message;
    private long sendTimestamp;
    private long receivedTimestamp;
    private long readTimestamp;
    private ConversationTable table;

    ConversationBuilder() {}

    public ConversationBuilder withId(int id) {
      this.id = id;
      return this;
    }

    public ConversationBuilder withSenderId(UUID senderId) {
      this.senderId = senderId;
      return this;
    }

    public ConversationBuilder withMessage(String message) {
      this.message = message;
      return this;
    }

    public ConversationBuilder withSendTimestamp(long sendTimestamp) {
      this.sendTimestamp = sendTimestamp;
      return this;
    }

    public ConversationBuilder withReceivedTimestamp(long receivedTimestamp) {
      this.receivedTimestamp = receivedTimestamp;
      return this;
    }

    public ConversationBuilder withReadTimestamp(long readTimestamp) {
      this.readTimestamp = readTimestamp;
      return this;
    }

    public ConversationBuilder withTable(ConversationTable table) {
      this.table = table;
      return this;
    }

    public Conversation build() {
      return new Conversation(
          id, senderId, message, sendTimestamp, receivedTimestamp, readTimestamp, table);
    }

    public String toString() {
      return "Conversation.ConversationBuilder(id="
          + this.id
          + ", senderId="
          + this.senderId
          + ", message="
          + this.message
          + ", sendTimestamp="
          + this.sendTimestamp
          + ", receivedTimestamp="
          + this.receivedTimestamp
          + ", readTimestamp="
          + this.readTimestamp
          + ", table="
          + this.table
          + ")";
    }
  }
}

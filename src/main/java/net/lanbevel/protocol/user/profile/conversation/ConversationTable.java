/*
 * A JPA entity that groups the Conversation messages for one target, identified by name and UUID,
 * together with the User it belongs to and a flag for whether the conversation is displayed. It
 * offers the same three ways to construct it as Conversation: the constructor,
 * ConversationTableBuilder and the in-place fluent setters. The conversations list is the inverse
 * side of Conversation.table, so a message is linked to a table by setting its table field. equals
 * and hashCode cover id, the flag, the target and the conversation list, but not user.
 */
package net.lanbevel.protocol.user.profile.conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import net.lanbevel.protocol.user.User;

import org.hibernate.annotations.Type;

@Entity
public class ConversationTable implements Serializable {
  @Id
  @GeneratedValue
  private int id;

  @Column(length = 17)
  private String targetName;

  /**
   * The target UUID is kept in its 36-character text form through Hibernate's uuid-char type.
   */
  @Column(length = 36)
  @Type(type = "uuid-char")
  private UUID targetId;

  /**
   * mappedBy makes this the non-owning side, so adding or removing list entries does not by itself
   * change a Conversation's table_id column; its table field must be set instead. Only the no-arg
   * constructor starts with an empty list, while the builder hands over whatever list it holds,
   * which is null if none was ever set.
   */
  @OneToMany(mappedBy = "table")
  private List<Conversation> conversations = new ArrayList<>();

  private boolean displayConversation;

  /**
   * Holds the user_id join column; as a transient field it is dropped by Java serialization and
   * comes back null.
   */
  @ManyToOne
  @JoinColumn(name = "user_id")
  private transient User user;

  public static ConversationTableBuilder newBuilder() {
    return new ConversationTableBuilder();
  }

  /**
   * The copy shares the same conversations list object, so changing the list of a table built from
   * it also changes this table's list.
   */
  public ConversationTableBuilder toBuilder() {
    return new ConversationTableBuilder()
            .withId(this.id)
            .withTargetName(this.targetName)
            .withTargetId(this.targetId)
            .withConversations(this.conversations)
            .withDisplayConversation(this.displayConversation)
            .withUser(this.user);
  }

  public int id() {
    return this.id;
  }

  public String targetName() {
    return this.targetName;
  }

  public UUID targetId() {
    return this.targetId;
  }

  public List<Conversation> conversations() {
    return this.conversations;
  }

  public boolean displayConversation() {
    return this.displayConversation;
  }

  public User user() {
    return this.user;
  }

  public ConversationTable id(int id) {
    this.id = id;
    return this;
  }

  public ConversationTable targetName(String targetName) {
    this.targetName = targetName;
    return this;
  }

  public ConversationTable targetId(UUID targetId) {
    this.targetId = targetId;
    return this;
  }

  public ConversationTable conversations(List<Conversation> conversations) {
    this.conversations = conversations;
    return this;
  }

  public ConversationTable displayConversation(boolean displayConversation) {
    this.displayConversation = displayConversation;
    return this;
  }

  public ConversationTable user(User user) {
    this.user = user;
    return this;
  }

  /**
   * The conversations are compared element by element through List.equals and Conversation.equals,
   * which skips the table back-reference, so comparing two tables does not loop between the
   * entities; user is not compared.
   */
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof ConversationTable)) return false;
    final ConversationTable other = (ConversationTable) o;
    if (!other.canEqual((Object) this)) return false;
    if (this.id() != other.id()) return false;
    if (this.displayConversation() != other.displayConversation()) return false;
    final Object this$targetName = this.targetName();
    final Object other$targetName = other.targetName();
    if (this$targetName == null
            ? other$targetName != null
            : !this$targetName.equals(other$targetName)) return false;
    final Object this$targetId = this.targetId();
    final Object other$targetId = other.targetId();
    if (this$targetId == null
            ? other$targetId != null
            : !this$targetId.equals(other$targetId)) return false;
    final Object this$conversations = this.conversations();
    final Object other$conversations = other.conversations();
    if (this$conversations == null
            ? other$conversations != null
            : !this$conversations.equals(other$conversations)) return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof ConversationTable;
  }

  /**
   * Consistent with equals: the flag contributes 79 when true and 97 when false, and a null field,
   * including a null list, contributes 43.
   */
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    result = result * PRIME + this.id();
    result = result * PRIME + (this.displayConversation() ? 79 : 97);
    final Object $targetName = this.targetName();
    result = result * PRIME + ($targetName == null ? 43 : $targetName.hashCode());
    final Object $targetId = this.targetId();
    result = result * PRIME + ($targetId == null ? 43 : $targetId.hashCode());
    final Object $conversations = this.conversations();
    result = result * PRIME + ($conversations == null ? 43 : $conversations.hashCode());
    return result;
  }

  public ConversationTable() {}

  /**
   * Stores the list reference as given, even when it is null.
   */
  public ConversationTable(int id, String targetName, UUID targetId, List<Conversation> conversations, boolean displayConversation, User user) {
    this.id = id;
    this.targetName = targetName;
    this.targetId = targetId;
    this.conversations = conversations;
    this.displayConversation = displayConversation;
    this.user = user;
  }

  public static class ConversationTableBuilder {
    private int id;
    private String targetName;
    private UUID targetId;
    private List<Conversation> conversations;
    private boolean displayConversation;
    private User user;

    ConversationTableBuilder() {}

    public ConversationTableBuilder withId(int id) {
      this.id = id;
      return this;
    }

    public ConversationTableBuilder withTargetName(String targetName) {
      this.targetName = targetName;
      return this;
    }

    public ConversationTableBuilder withTargetId(UUID targetId) {
      this.targetId = targetId;
      return this;
    }

    public ConversationTableBuilder withConversations(List<Conversation> conversations) {
      this.conversations = conversations;
      return this;
    }

    public ConversationTableBuilder withDisplayConversation(boolean displayConversation) {
      this.displayConversation = displayConversation;
      return this;
    }

    public ConversationTableBuilder withUser(User user) {
      this.user = user;
      return this;
    }

    public ConversationTable build() {
      return new ConversationTable(id, targetName, targetId, conversations, displayConversation, user);
    }

    public String toString() {
      return "ConversationTable.ConversationTableBuilder(id=" + this.id + ", targetName=" + this.targetName + ", targetId=" + this.targetId + ", conversations=" + this.conversations + ", displayConversation=" + this.displayConversation + ", user=" + this.user + ")";
    }
  }
}

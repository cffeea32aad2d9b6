/*
 * Answers ListTransactionRequest as packet -58 with a list of Transaction records. The whole list
 * travels as one byte array, which write builds with ObjectSerialization from a Transaction array
 * and read decodes back into such an array.
 */
package net.lanbevel.protocol.user.profile.transaction;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.protocol.serialization.ObjectSerialization;

@Getter
@Accessors(fluent = true)
@Builder(builderMethodName = "newBuilder", toBuilder = true, setterPrefix = "with")
@NoArgsConstructor
@AllArgsConstructor

@Authenticated
@PacketId(-58)
public class ListTransactionResponse extends Response {

    private List<Transaction> transactions;

    @Override
    public void read(PacketBuffer packetBuffer) {
        // Arrays.asList gives a fixed-size list backed by the decoded array, so calling add or
        // remove on the result throws UnsupportedOperationException.
        this.transactions = Arrays.asList(ObjectSerialization.convertFromBytes(packetBuffer.readByteArray(),
                Transaction[].class, new Transaction[0]));
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        // The list is copied into an array before it is serialized, and a null transactions field
        // throws NullPointerException here.
        byte[] bytes = ObjectSerialization.convertObject(this.transactions.toArray(new Transaction[0]));
        packetBuffer.writeByteArray(bytes);
    }
}

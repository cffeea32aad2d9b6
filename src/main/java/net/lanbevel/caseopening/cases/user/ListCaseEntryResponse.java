/*
 * Transfers a list of CaseEntry values as a varint count followed by each entry's own encoding.
 * read consumes fields in exactly the order write emits them. The list is supplied by the
 * constructor, the setter or the builder, and each keeps the reference it receives.
 */
package net.lanbevel.caseopening.cases.user;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.util.ArrayList;
import java.util.List;

@PacketId(19)
@Authenticated
public class ListCaseEntryResponse extends Response {
    private List<CaseEntry> caseEntries;

    @Override
    public void read(PacketBuffer packetBuffer) {
        // The field is replaced before decoding starts. If a nested CaseEntry read fails, this
        // response is left holding a partly filled list rather than its earlier one.
        this.caseEntries = new ArrayList<>();
        int capacity = packetBuffer.readVarInt();

        // For example, a count of 2 decodes two CaseEntry objects in wire order, and a count of 0
        // leaves an empty list.
        for (int i = 0; i < capacity; i++) {
            CaseEntry caseEntry = new CaseEntry();
            caseEntry.read(packetBuffer);
            this.caseEntries.add(caseEntry);
        }
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        // caseEntries must be non-null at this point, since size() is called on it.
        packetBuffer.writeVarInt(this.caseEntries.size());

        for (CaseEntry caseEntry : this.caseEntries)
            caseEntry.write(packetBuffer);
    }

    public static ListCaseEntryResponseBuilder builder() {
        return new ListCaseEntryResponseBuilder();
    }

    public List<CaseEntry> getCaseEntries() {
        return this.caseEntries;
    }

    public void setCaseEntries(List<CaseEntry> caseEntries) {
        this.caseEntries = caseEntries;
    }

    public ListCaseEntryResponse() {
    }

    public ListCaseEntryResponse(List<CaseEntry> caseEntries) {
        this.caseEntries = caseEntries;
    }

    public static class ListCaseEntryResponseBuilder {
        private List<CaseEntry> caseEntries;

        ListCaseEntryResponseBuilder() {
        }

        public ListCaseEntryResponseBuilder caseEntries(List<CaseEntry> caseEntries) {
            this.caseEntries = caseEntries;
            return this;
        }

        public ListCaseEntryResponse build() {
            return new ListCaseEntryResponse(this.caseEntries);
        }

        public String toString() {
            return "ListCaseEntryResponse.ListCaseEntryResponseBuilder(caseEntries=" + this.caseEntries + ")";
        }
    }
}

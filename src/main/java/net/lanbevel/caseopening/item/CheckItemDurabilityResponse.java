/*
 * Replies to CheckItemDurabilityRequest with a single flag, mustBeReload, written and read as one
 * boolean. The flag can be set through the constructor, the setter or the builder, and it is false
 * when none of them sets it.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

@PacketId(-65)
@Authenticated
public class CheckItemDurabilityResponse extends Response {

    private boolean mustBeReload;

    @Override
    public void read(PacketBuffer packetBuffer) {
        // read and write each handle exactly this one field. Adding a field means extending both
        // methods in the same order.
        this.mustBeReload = packetBuffer.readBoolean();
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeBoolean(this.mustBeReload);
    }

    public static CheckItemDurabilityResponseBuilder builder() {
        return new CheckItemDurabilityResponseBuilder();
    }

    public boolean isMustBeReload() {
        return this.mustBeReload;
    }

    public void setMustBeReload(boolean mustBeReload) {
        this.mustBeReload = mustBeReload;
    }

    public CheckItemDurabilityResponse() {
    }

    public CheckItemDurabilityResponse(boolean mustBeReload) {
        this.mustBeReload = mustBeReload;
    }

    public static class CheckItemDurabilityResponseBuilder {

        /**
         * Defaults to false, so build() without a mustBeReload(...) call yields a response
         * carrying false.
         */
        private boolean mustBeReload;

        CheckItemDurabilityResponseBuilder() {
        }

        public CheckItemDurabilityResponseBuilder mustBeReload(boolean mustBeReload) {
            this.mustBeReload = mustBeReload;
            return this;
        }

        public CheckItemDurabilityResponse build() {
            return new CheckItemDurabilityResponse(this.mustBeReload);
        }

        public String toString() {
            return "CheckItemDurabilityResponse.CheckItemDurabilityResponseBuilder(mustBeReload="
                    + this.mustBeReload + ")";
        }
    }
}

package net.lanbevel.mod.account;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.Test;

class MinecraftAccountRepositoryTest {

  @Test
  void failedMicrosoftSignInReportsFalseAndKeepsNoAccount() {
    MinecraftAccountRepository repository =
        new MinecraftAccountRepository(LogManager.getLogger(), null);
    List<Boolean> results = new ArrayList<>();

    repository.loginIntoMicrosoftAccount("someone@example.org", "secret", results::add);

    assertEquals(List.of(false), results);
    assertTrue(repository.getAccounts().isEmpty());
  }
}

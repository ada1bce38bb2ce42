/*
 * Checks an 11-digit CPF. Format and repeated-digit input are rejected first, then both check
 * digits are compared.
 */
package validar_CPF_CNPJ;

/**
 * Digitos verificadores do CPF (11 digitos).
 */
public class Class_Valida_Cpf {

    public static boolean validacpf(String cpf) {
        if (cpf == null || !cpf.matches("[0-9]{11}") || cpf.chars().distinct().count() == 1) {
            return false;
        }
        return Digito(cpf, 9) == cpf.charAt(9) - '0' && Digito(cpf, 10) == cpf.charAt(10) - '0';
    }

    private static int Digito(String cpf, int tamanho) {
        int soma = 0;
        for (int i = 0; i < tamanho; i++) {
            soma += (cpf.charAt(i) - '0') * (tamanho + 1 - i);
        }
        // Weights fall from tamanho+1 to 2. A result of 10 or 11 becomes 0, so soma%11 = 1 gives
        // 0.
        int resto = 11 - soma % 11;
        return resto >= 10 ? 0 : resto;
    }
}

/*
 * Checks a 14-digit CNPJ. It rejects null, non-digit, wrong-length or single-repeated-digit input,
 * then compares both computed check digits.
 */
package validar_CPF_CNPJ;

/**
 * Digitos verificadores do CNPJ (14 digitos).
 */
public class Class_Valida_Cnpj {

    public static boolean validaCnpj(String cnpj) {
        if (cnpj == null || !cnpj.matches("[0-9]{14}") || cnpj.chars().distinct().count() == 1) {
            return false;
        }
        return Digito(cnpj, 12) == cnpj.charAt(12) - '0' && Digito(cnpj, 13) == cnpj.charAt(13) - '0';
    }

    private static int Digito(String cnpj, int tamanho) {
        int soma = 0;
        // Weights run 5,4,3,2,9..2 for the first check digit and 6,5,4,3,2,9..2 for the second.
        int peso = tamanho - 7;
        for (int i = 0; i < tamanho; i++) {
            soma += (cnpj.charAt(i) - '0') * peso;
            peso = peso == 2 ? 9 : peso - 1;
        }
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }
}
